package com.veltaren.android.util;

import android.webkit.WebViewClient;

/** Keeps pages opened from a WebView inside it. */
public class GenericWebViewClient extends WebViewClient {
}
