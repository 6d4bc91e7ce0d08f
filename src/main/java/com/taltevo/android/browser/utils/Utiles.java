package com.taltevo.android.browser.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the web version store, and the escaping of text put into a single-quoted JS
 * string.
 */
public class Utiles {

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void clearFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clearFile(child);
            }
        }
        file.delete();
    }

    /**
     * Writes the text to the file, making its folder; the file, or null when writing failed.
     */
    public static File writeOut(File file, String content) {
        try {
            if (!writeToFile(file, new java.io.ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))) {
                return null;
            }
            return file;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Copies the stream to the file, making its folder; the stream is not closed.
     */
    public static boolean writeToFile(File file, InputStream in) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || !src.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            return writeToFile(dst, in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file's text, or null when it can't be read.
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file's MD5 in lower-case hex.
     */
    public static String fileMD5(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Escapes text for a single-quoted JS string: backslash, quotes, line breaks and the line
     * separators JS does not allow in a string.
     */
    public static String transcoding(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                default:
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }
}
