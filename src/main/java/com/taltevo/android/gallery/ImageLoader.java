package com.taltevo.android.gallery;

import com.taltevo.android.manager.FileManager;

import java.io.File;

/**
 * Saves a picture, remote or local, to a file.
 */
public class ImageLoader {

    /**
     * Copies a local picture or downloads a remote one to outPath; false when it could not be had.
     */
    public boolean saveOut(String urlPath, String outPath) {
        if (urlPath == null || outPath == null) {
            return false;
        }
        File local = new File(urlPath.startsWith("file://") ? urlPath.substring("file://".length()) : urlPath);
        if (local.isFile()) {
            FileManager.copyFile(local, new File(outPath));
            return new File(outPath).isFile();
        }
        return FileManager.downLoadFile(urlPath, outPath);
    }
}
