/*
 * Maps a fixed set of folders under the external storage root to File objects, falling back to the
 * app's cache directory when storage is not mounted. It also offers static helpers that create,
 * clear, copy, append to, download into and open files there. Each getter repeats the same
 * MEDIA_MOUNTED check and only builds a path; none of them create the folder, so createRootFile
 * should run first for the folders it covers. ClearCache chains the clearing helpers, and openFile
 * relies on getMimeType, which relies on getExtension. No state is held beyond the constant paths.
 */
package com.taltevo.android.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.taltevo.android.R;
import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class FileManager {

    /**
     * Relative to Environment.getExternalStorageDirectory(), not absolute; every other path
     * constant below is built by appending to it, so changing it moves all folders at once.
     */
    public static final String PATH_ROOT = "taltevo/Android_OA/";

    private static final String PATH_DEVELOPER_FILE = PATH_ROOT + "developer/";

    private static final String PATH_AVATAR = PATH_ROOT + "avatar/";

    public static final String PATH_CACHE_PICTURE = PATH_ROOT + "cache_pictures/";

    public static final String PATH_TEMP_FILE = PATH_ROOT + "temp/";

    public static final String PATH_WEB_FILE = PATH_ROOT + "web/";

    public static final String PATH_RESOURCES = PATH_ROOT + "resources/";

    /**
     * Unlike the others this has no trailing slash; new File(parent, child) resolves it to the
     * same folder either way.
     */
    public static final String PATH_FILES = PATH_ROOT + "files";

    public static final String PATH_LOG = PATH_ROOT + "log/";

    public static final String PATH_CRASH_FILE = PATH_ROOT + "crash/";

    public static final String PATH_VOICE_FILE = PATH_ROOT + "voice/";

    private static final String TAG = FileManager.class.getSimpleName();

    /**
     * 创建项目默认文件夹
     */
    public static void createRootFile() {
        // 如果可以使用SDcard的话
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Only these eight folders are made here; developer, crash and voice are not, so code
            // writing into them must create them itself.
            File file = Environment.getExternalStorageDirectory();
            mkdirs(file, PATH_ROOT);
            mkdirs(file, PATH_AVATAR);
            mkdirs(file, PATH_CACHE_PICTURE);
            mkdirs(file, PATH_TEMP_FILE);
            mkdirs(file, PATH_WEB_FILE);
            mkdirs(file, PATH_RESOURCES);
            mkdirs(file, PATH_FILES);
            mkdirs(file, PATH_LOG);
        }
    }

    /**
     * Reassigning the parameter only changes the local reference. mkdirs also builds missing
     * parents, so the PATH_ROOT call before the others is not strictly needed.
     */
    private static void mkdirs(File file, String path) {
        file = new File(file, path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取当前用户的头像{@param fileName}文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static File getAvatarFile(Context context, String fileName) {
        // The file is resolved but not created, and the avatar folder may not exist yet on this
        // path.
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_AVATAR);
        } else {
            file = context.getCacheDir();
        }
        // When storage is unmounted the name lands directly in the cache dir, so avatar and temp
        // files with the same name share one path there.
        file = new File(file, fileName);
        return file;
    }

    /**
     * 获取临时文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static File getTempFile(Context context, String fileName) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_TEMP_FILE);
        } else {
            file = context.getCacheDir();
        }
        file = new File(file, fileName);
        return file;
    }

    public static File getTempFileDir(Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_TEMP_FILE);
        } else {
            file = context.getCacheDir();
        }
        return file;
    }

    public static File getFilesDir(Context context) {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) ? new File(
                Environment.getExternalStorageDirectory(), FileManager.PATH_FILES)
                : context.getCacheDir();
    }

    public static File getWebFileDir(Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_WEB_FILE);
        } else {
            file = context.getCacheDir();
        }
        return file;
    }

    /**
     * A null path skips the storage check entirely and always returns the cache dir; a non-null
     * path is taken as relative to the external storage root.
     */
    public static File getDir(Context context, String path) {
        File file = null;
        if (null == path) {
            file = context.getCacheDir();
        } else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(), path);
            } else {
                file = context.getCacheDir();
            }
        }
        return file;
    }

    /**
     * 获取图片或文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static File getCachePicFile(Context context, String fileName) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_CACHE_PICTURE);
        } else {
            file = context.getCacheDir();
        }
        // The name is replaced by its String hash, so any URL or path maps to a short file name;
        // "a" becomes "97", and negative hashes keep their minus sign.
        fileName = String.valueOf(fileName.hashCode());
        file = new File(file, fileName);
        return file;
    }

    /**
     * Returns a path string rather than a File, so callers must build and create the folder
     * themselves.
     */
    public static String getLogFolder(Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), PATH_LOG);
        } else {
            file = context.getCacheDir();
        }
        return file.getAbsolutePath();
    }

    /**
     * Only the children are deleted; the folder named by relativePath stays in place. Does nothing
     * when storage is unmounted or the folder cannot be listed.
     */
    public static void clearChildFile(String relativePath) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        File[] files = file.listFiles();
        if (files == null)
            return;
        for (File del : files) {
            delFiles(del);
        }
    }

    /**
     * 递归删除文件
     *
     * @param file
     */
    public static void delFiles(File file) {
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File del : files) {
                delFiles(del);
            }
        }
        file.delete();
    }

    /**
     * Passing the current time means nearly every entry counts as older than the cutoff, so in
     * practice whole folders are emptied.
     */
    private static void clearAppCache(Context context) {
        // 清除data/data/com.xxx.xxx/cache下的内容
        clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        // FROYO is API level 8; getExternalCacheDir exists from that level on.
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(context.getExternalCacheDir(), System.currentTimeMillis());
            // 2.2
        }
    }

    /**
     * Recurses into a subfolder first, so once its contents are gone the empty subfolder itself
     * can pass the lastModified check and be deleted. The count returned includes both files and
     * emptied folders, though clearAppCache ignores it.
     */
    private static int clearCacheFolder(File dir, long todayMills) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // Any exception while walking, including a null listing, is printed and stops the
                // walk for this folder only; the partial count is still returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, todayMills);
                    }
                    if (child.lastModified() < todayMills) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 版本号比较
     *
     * @param VersionCode
     * @return
     */
    private static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    // 创建文件
    public static String createImagePath(Context context) {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The millisecond timestamp makes the name unique per call, e.g.
        // picture_1700000000000.jpg; only the parent folder is created, not the image file.
        String path = rootDir + "/taltevo/Android_OA/cache_pictures/picture_" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        ELog.i(TAG, "createImagePath() -- picture path = " + path);
        return path;
    }

    /**
     * 清楚缓存文件夹
     *
     * @return
     */
    public static boolean ClearCache(Context context) {
        // Stays true unless one of the steps throws; failures swallowed inside the helpers, such
        // as undeletable files, do not turn it false.
        boolean flag = true;
        try {
            // These paths repeat the constants as literals, so renaming a constant does not change
            // what is cleared here. PATH_LOG is not in the list, so log files survive a clear.
            clearChildFile("taltevo/Android_OA/avatar/");
            clearChildFile("taltevo/Android_OA/temp/");
            clearChildFile("taltevo/Android_OA/cache_pictures/");
            clearChildFile("taltevo/Android_OA/crash/");
            clearChildFile("taltevo/Android_OA/voice/");
            clearChildFile("taltevo/Android_OA/developer/");
            clearChildFile("taltevo/Android_OA/web/");
            clearChildFile("taltevo/Android_OA/resources/");
            clearChildFile("taltevo/Android_OA/files");
            // Saving an empty version alongside the deleted web and resources folders likely makes
            // cached script content count as missing afterwards.
            SharedPreferenceManager.saveJsCacheVersion(context, "");
            clearAppCache(context);
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                // Unlike clearChildFile, this also removes the external cache folder itself, not
                // just its contents.
                delFiles(externalCacheDir);
            }
            //clear the accepted value ,so that the user can see the disclaimer next time
            LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public static String getPath(String path) {
        // Builds a string only; nothing is checked or created, and mount state is ignored.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path;
    }


    public static String getExtension(String filePath) {
        String extension;
        if (filePath == null) {
            extension = "";
        } else {
            // Uses the last dot, so "a.tar.gz" gives "gz". With no dot the whole input is
            // lowercased and returned, so "README" yields "readme".
            int startIndex = filePath.lastIndexOf(".");
            if (-1 != startIndex) {
                filePath = filePath.substring(startIndex + 1);
            }
            extension = filePath.toLowerCase(Locale.getDefault());
        }
        return extension;
    }


    public static String getMimeType(String filePath) {

        String mimeType;
        if (filePath == null) {
            mimeType = "*/*";
        } else {
            // Three extensions are mapped by hand before asking the platform table. For other
            // extensions MimeTypeMap returns null when it has no entry, so callers may receive
            // null.
            final String extension = getExtension(filePath).trim();
            if (extension.equals("3ga")) {
                mimeType = "audio/3gpp";
            } else if (extension.equals("js")) {
                mimeType = "text/javascript";
            } else if (extension.equals("woff")) {
                mimeType = "application/x-font-woff";
            } else {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
        }
        return mimeType;
    }

    public static void copyFile(File sourceFile, File destFile) {
        try {
            // If opening the destination throws, the finally block still closes the source
            // channel. Errors are only printed, so the caller cannot tell whether the copy
            // succeeded.
            FileChannel sourceChannel = new FileInputStream(sourceFile).getChannel();
            FileChannel destChannel = null;
            try {
                destChannel = new FileOutputStream(destFile).getChannel();
                sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
            } finally {
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
                if (destChannel != null) {
                    destChannel.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void addContentToFile(String filePath, String Content) {
        BufferedWriter out = null;
        try {
            // The true flag opens in append mode, so each call adds to the end of an existing
            // file, followed by a blank-line separator; the platform default charset is used.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath,
                    true)));
            out.write(Content);
            out.write("\n\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openFile(Context context, File file) {
        try {

            if (file != null && file.exists()) {

                // 使用系统api打开文件
                Intent intent = new Intent();
                // Needed when context is not an Activity, since starting an activity from another
                // kind of context otherwise throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // A null type from getMimeType is passed on as is, leaving the resolver to match
                // on the file Uri alone.
                String type = getMimeType(file.getAbsolutePath());
                intent.setDataAndType(Uri.fromFile(file), type);
                context.startActivity(intent);
            } else {
                ToastManager.showToastShort(context, R.string.file_not_exist);
            }
        } catch (ActivityNotFoundException e) {
            ToastManager.showToastShort(context, R.string.unable_to_open_file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean downLoadFile(String url, String localFilePath) {
        ELog.d(TAG, "downLoadFile " + url);
        boolean result = false;
        try {

            // The whole download is skipped, returning false, when external storage is not
            // mounted, even if localFilePath points elsewhere.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                File file = new File(localFilePath);
                file.getParentFile().mkdirs();
                if (file.getParentFile().exists()) {
                    // Creates an empty file first; if the connection later fails, this empty file
                    // is left behind.
                    file.createNewFile();

                    URL downUrl = new URL(url);

                    HttpURLConnection conn = (HttpURLConnection) downUrl
                            .openConnection();
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        conn.connect();
                        is = conn.getInputStream();

                        fos = new FileOutputStream(file);

                        byte[] bytes = new byte[1024];
                        int numread = 0;
                        // Copies in 1 KB chunks until read returns -1 at end of stream; an empty
                        // response still returns true with an empty file.
                        while ((numread = is.read(bytes)) > 0) {
                            fos.write(bytes, 0, numread);
                        }
                        fos.close();
                        is.close();
                        // Set only after the loop finishes and both streams close, so any
                        // IOException, including a malformed URL, leaves result false.
                        result = true;
                    } finally {
                        // Closing again after the explicit closes above is harmless; these closes
                        // matter when an exception skipped them.
                        conn.disconnect();
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
