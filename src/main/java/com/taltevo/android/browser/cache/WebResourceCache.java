package com.taltevo.android.browser.cache;

import android.content.Context;

import com.taltevo.android.manager.FileManager;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Local copies of web resources: a resource URL maps to a file named by the URL's MD5 in the app's
 * resources folder; the web view is served from there when the file exists.
 */
public class WebResourceCache {

    /**
     * The local file for the URL, or null for an empty URL.
     */
    public static String fromLocalId(Context context, String url) {
        if (Utils.isNullString(url)) {
            return null;
        }
        File dir = FileManager.getDir(context, FileManager.PATH_RESOURCES);
        return new File(dir, md5(url)).getAbsolutePath();
    }

    /**
     * An open stream of the local file, or null when there is none.
     */
    public static InputStream loadInputStream(String localPath) {
        if (Utils.isNullString(localPath) || !new File(localPath).isFile()) {
            return null;
        }
        try {
            return new FileInputStream(localPath);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
