/*
 * Lecture fragment that shows an article lecture's HTML body in a WebView. A static block
 * registers the class with LectureFragmentFactory under "Article". initializeAsset runs when the
 * asset view is created and finds and configures the WebView. addAsset then loads the HTML once,
 * guarded by isAssetPrepared, and destroyAsset detaches and destroys the view. Playback hooks do
 * nothing, and each progress query queues a mark-complete job.
 */
package com.veltaren.android.lecture;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.veltaren.android.R;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.LectureMarkCompleteJob;
import com.veltaren.android.util.GenericWebViewClient;

import org.apache.commons.lang3.StringUtils;

public class ArticleLectureFragment extends BaseLectureFragment {

    WebView webView;

    static {
        // Runs on class initialization, so the entry exists only once something has loaded this
        // class.
        LectureFragmentFactory.registerAssetView("Article", ArticleLectureFragment.class);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.asset_article_view;
    }

    @Override
    void onAssetViewCreated(View frameView, Bundle savedInstanceState) {
        initializeAsset();
    }

    @Override
    public boolean isAssetPlaying() {
        // An article has no playback, so it is reported as always playing, at position zero.
        return true;
    }

    @Override
    public int getAssetPosition() {
        return 0;
    }

    @Override
    public void initializeAsset() {
        webView = mAssetViewGroup.findViewById(R.id.assetArticleWebView);
        webView.setWebViewClient(new GenericWebViewClient());
        webView.setLayoutParams(getAssetContainerLayoutParams(webView));
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The landscape title is shown only on touch release, in landscape as read from
                // the user's preferences (portrait by default), while the action bar background is
                // gone. Returning false lets the WebView still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int screenOrientation = getUserSharedPreferences().getInt(Constants.LECTURE_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (mLectureActionBarBg.getVisibility() == View.GONE) {
                            showLandscapeLectureTitle();
                        }
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void addAsset() {
        // If loading throws, the error is logged and the flag is still set, so the load is not
        // attempted again.
        if ((mLecture != null) && (webView != null) && !isAssetPrepared) {
            try {
                String articleHtml = mLecture.getAsset().getArticleBodyHTML();
                if (StringUtils.isBlank(articleHtml)) {
                    articleHtml = getString(R.string.no_content_for_article);
                }
                // The prepended style caps image width at 90% of the page. A blank body is
                // replaced by the no-content string before this.
                webView.loadDataWithBaseURL(null, "<style>img { max-width:90%; }</style>" + articleHtml, "text/html", "utf-8", null);
            } catch (Throwable ex) {
                L.e(ex);
            }
            isAssetPrepared = true;
        }
    }

    @Override
    public void startAsset() {
    }

    @Override
    public void stopAsset() {

    }

    @Override
    public void releaseAsset() {
    }

    @Override
    public void destroyAsset() {
        // Requires that initializeAsset has already set webView.
        mAssetViewGroup.removeView(webView);

        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    void orientationUpdated(int currentOrientation) {
        // Also requires webView to be set by initializeAsset.
        webView.setLayoutParams(getAssetContainerLayoutParams(webView));
    }

    @Override
    ProgressResponse getCurrentProgress() {
        // Every progress query queues another mark-complete job for this lecture and reports 1 of
        // 1.
        jobExecuter.addJob(new LectureMarkCompleteJob(mLecture,true));
        return new ProgressResponse(false, 1, 1);
    }
}
