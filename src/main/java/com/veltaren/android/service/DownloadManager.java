/*
 * Lists the downloaded assets found in the app's private files folder.
 */
package com.veltaren.android.service;

import android.content.Context;

import java.io.File;

public class DownloadManager {

    /**
     * The names of the folders in the app's "downloads" folder: one folder per downloaded asset,
     * named by the asset id. Empty when nothing is downloaded.
     */
    public static String[] getDownloadFolders(Context context) {
        // File.list gives null when the folder does not exist or cannot be read, which becomes the
        // empty array here.
        String[] folders = new File(context.getFilesDir(), "downloads").list();
        return folders != null ? folders : new String[0];
    }
}
