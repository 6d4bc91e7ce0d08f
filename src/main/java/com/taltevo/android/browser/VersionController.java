/*
 * Keeps a locally cached, versioned copy of web content under the external cache directory and,
 * outside debug mode, switches the app to it by building a file URL. A background job can compare
 * the stored version number with a remote description; when they differ, a worker thread builds a
 * new file list from the previous local record and the remote one, then copies unchanged files or
 * downloads the rest into a new version directory. When that succeeds, the new record is saved,
 * the new version becomes current and the web config is updated. Listeners hear whether any worker
 * is still busy.
 */
package com.taltevo.android.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <p>WebVersion管理控制类</p>
 */
public class VersionController {

    private static final String TAG = VersionController.class.getSimpleName();

    /**
     * Per-file states: stored in each FileInfo and saved in version records, they decide in
     * compareInfo and handleInfo whether a file is copied from the old version or downloaded.
     */
    private static final int FILE_STATE_ADD = 1;
    private static final int FILE_STATE_DEL = 2;
    private static final int FILE_STATE_MODIFY = 3;
    private static final int FILE_STATE_RETAIN = 4;

    /**
     * Volatile so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile VersionController sController;

    public interface Listener {
        void onChanged(boolean inProgress);
    }

    /**
     * Mirrors the "WebVersion" preference and picks the directory used by getCurrentPath and
     * clearHistoryVersion.
     */
    private int currentVersion;
    private String cacheDir;
    private Context context;

    private ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * Count of running MyThread workers; listeners are told the work is in progress while it is
     * above zero.
     */
    private int doing;

    /**
     * Set by checkVersion and cleared by futureListener, so only one check job is queued at a
     * time.
     */
    private boolean checking;
    private ThreadPool threadPool;

    /**
     * The first caller's context is kept for the life of the process, and later contexts are
     * ignored.
     */
    public static VersionController get(Context context) {
        if (sController == null) {
            synchronized (VersionController.class) {
                if (sController == null) {
                    sController = new VersionController(context);
                }
            }
        }
        return sController;
    }

    /**
     * Starts at the saved "WebVersion" preference, or 0 if none is saved, and makes sure the cache
     * directory exists before any path is built.
     */
    private VersionController(Context context){
        this.context = context;
        threadPool = TaltevoApp.getThreadPool();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        currentVersion = sharedPreferences.getInt("WebVersion",0);
        checkCahceDir();
    }

    /**
     * A plain file at the directory path is deleted and replaced by a directory, so later version
     * subdirectories can be created.
     */
    private void checkCahceDir(){
        File cacheDir = new File(context.getExternalCacheDir(),"webversion");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }else if (!cacheDir.isDirectory()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }
        this.cacheDir = cacheDir.getAbsolutePath();
        ELog.d(TAG, "VersionController " + this.cacheDir);
    }
    /**
     * Returns this so calls can be chained; an unreadable or missing cache directory is left as it
     * is.
     */
    public VersionController clearHistoryVersion(){
        if (new File(cacheDir).listFiles()==null){
            return this;
        }

        String version = "version" + currentVersion;
        // Every entry except "version<current>" is passed to Utiles.clearFile, including the
        // config directory written by notifyNewVersion.
        for (File dir:new File(cacheDir).listFiles()){
            if (dir.getName().equals(version)){
                continue;
            }
            Utiles.clearFile(dir);
        }
        //删除旧path
        for (File f : context.getFilesDir().listFiles()) {
            // Only plain files named like "version<N>" are removed, so other app files in the
            // files directory are kept.
            if (!f.isFile()) continue;
            if (!f.getName().startsWith("version")) continue;
            if (f.getName().equals(version)) continue;
            f.delete();
        }
        PathManager.clearWebHistoryVersion(context);
        return this;
    }

    /**
     * In debug mode the URL comes from the "web_server_path" setting instead of the cache.
     */
    public String getCurrentPath() {
        if (MyWebView.IS_DEBUG) {
            return SharedPreferenceManager.getString(context, "web_server_path", "");
        }else {
            return "file://"+cacheDir+"/version"+currentVersion+"/release";
        }
    }

    /**
     * Always true outside debug mode; in debug mode it depends on the stored server path.
     */
    public boolean isLocally(){
        return getCurrentPath().startsWith("file://");
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener))
                return;
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Called on the listener's own worker or callback thread, not on the main thread; each
     * listener gets true while any worker is active.
     */
    private void notifyChanged() {
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onChanged(doing > 0);
            }
        }
    }

    //本地化时候，记录本地版本信息
    public void notifyNewVersion(NativeInfo info){

        // The record is written before the version is switched; if the write returns null, the
        // current version and preference stay unchanged.
        try {
            File versionFile = new File(context.getFilesDir(),"version" + info.version);
            if (Utiles.writeOut(versionFile, info.toJson().toString())==null){
                return;
            }

            // A copy of the record also goes into the cache's config folder; the copy's result is
            // not checked.
            Utiles.copyFile(versionFile, new File(cacheDir,"config/version" + info.version));
            currentVersion = info.version;
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("WebVersion",currentVersion).commit();
            ELog.i(TAG, "notifyNewVersion currentVersion is " + currentVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped in debug mode, where content comes from a server path instead of the cache.
     */
    public void checkVersion(){
        if (MyWebView.IS_DEBUG||checking) {
            return;
        }
        checking = true;
        threadPool.submit(job,futureListener);
    }

    private ThreadPool.Job<Void> job = new ThreadPool.Job<Void>() {
        @Override
        public Void run(ThreadPool.JobContext jc) {
            checkCahceDir();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Read fresh from preferences for the request body, while the comparison below uses
            // the field.
            int currentVersion = sharedPreferences.getInt("WebVersion",0);
            JSONObject json = new JSONObject();
            json.put("version", currentVersion);
            // no remote version source is configured, so the update branch never runs
            String url = null;
            String result = null;
            if (url!=null){
                try {
                    JSONObject res = new JSONObject(result);
                    int remoteVersion = res.getInt("version",VersionController.this.currentVersion);
                    if (remoteVersion==VersionController.this.currentVersion){
                        verifyAllFile();
                    }else {
                        new MyThread(new RemoteInfo(res)).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    };

    /**
     * Runs when the job ends, so checking is cleared and listeners are told the current busy state
     * even when no update started.
     */
    private FutureListener<Void> futureListener = new FutureListener<Void>() {
        @Override
        public void onFutureDone(Future<Void> future) {
            checking = false;
            notifyChanged();
        }
    };

    /**
     * A separate thread does the update, so the pool job ends while files are still being
     * downloaded.
     */
    private class MyThread extends Thread{
        private RemoteInfo remoteInfo;
        public MyThread(RemoteInfo remoteInfo) {
            this.remoteInfo = remoteInfo;
        }

        @Override
        public void run() {
            // Listeners are told about the start before any file work, so they see inProgress
            // true.
            doing++;
            notifyChanged();

            // without a usable base version every remote file is treated as new
            NativeInfo oldInfo;
            // With no usable base, oldInfo has version -1 and empty maps, so compareInfo marks
            // every remote file ADD and handleInfo downloads all of them.
            if (remoteInfo.nohistory){
               oldInfo = new NativeInfo();
            }else if (remoteInfo.diffVersion<remoteInfo.minVersion){
                oldInfo = new NativeInfo();
            }else {
                oldInfo = loadNativeVersionInfo(remoteInfo.diffVersion);
            }

            // Separate maps are built for template and release because each has its own
            // subdirectory and remote base path.
            NativeInfo newInfo = new NativeInfo();
            newInfo.version = remoteInfo.version;
            // compareInfo removes entries from the remote maps, so the remote lists cannot be used
            // again after this.
            compareInfo(newInfo.template,oldInfo.template, remoteInfo.template);
            compareInfo(newInfo.release,oldInfo.release, remoteInfo.release);
            boolean flag = true;
            // Plain &= still runs the second handleInfo even when the first failed.
            flag &= handleInfo(oldInfo.version, newInfo.version, newInfo.template);
            flag &= handleInfo(oldInfo.version, newInfo.version, newInfo.release);
            doing--;

            // The version switches only if both template and release finished; otherwise the old
            // version stays current.
            if (flag){
                PathManager.updateWebConfig(context, remoteInfo.version, remoteInfo.namespaceConfig);
                notifyNewVersion(newInfo);
            }

            VersionController.this.notifyChanged();
        }
        /**
         * Example: old {a,b,c}, remote {b with state DEL, c, d} gives a RETAIN (kept from old), b
         * dropped, c ADD and d ADD.
         */
        private void compareInfo(HashMap<String,FileInfo>dst,HashMap<String,FileInfo>oldMap,HashMap<String,FileInfo>newMap){
            FileInfo oldInfo;
            for (Map.Entry<String,FileInfo>old:oldMap.entrySet()){
                // The remote entry is taken out so the second loop only sees paths the old record
                // did not have.
                oldInfo = newMap.remove(old.getKey());
                if (oldInfo==null){
                    oldInfo = old.getValue();
                    oldInfo.state = FILE_STATE_RETAIN;
                    dst.put(oldInfo.path, oldInfo);
                }else if (FILE_STATE_DEL==oldInfo.state){//删除

                }else {
                    oldInfo.state = FILE_STATE_ADD;
                    dst.put(oldInfo.path, oldInfo);
                }
            }

            // Paths that only the remote list has are always downloaded.
            for (FileInfo newInfo:newMap.values()){
                newInfo.state = FILE_STATE_ADD;
                dst.put(newInfo.path, newInfo);
            }
        }

        /**
         * Returns false on the first failed download; an empty map returns true.
         */
        private boolean handleInfo(int oldVersion,int newVersion,HashMap<String, FileInfo> fileInfoHashMap){
            File oldCache = new File(cacheDir+"/version"+oldVersion);
            File newCache = new File(cacheDir+"/version"+newVersion);

            boolean flag = true;
            for(FileInfo fileInfo: fileInfoHashMap.values()){
                // Reset for each file, so only a successful copy of a retained file skips the
                // download.
                flag = false;
                if (fileInfo.state==FILE_STATE_RETAIN){
                    File dst = new File(oldCache,fileInfo.subDir + "/" + fileInfo.path);
                    File desc = new File(newCache,fileInfo.subDir+"/"+fileInfo.path);
                    try {
                        // The old copy is reused only if its MD5 matches the recorded one;
                        // otherwise, or if the copy fails, the file is downloaded.
                        if (fileInfo.md5.equals(Utiles.fileMD5(dst.getAbsolutePath()))){
                            flag = Utiles.copyFile(dst, desc);
                            if (flag){
                                fileInfo.lastModified = desc.lastModified();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (flag){
                    continue;
                }

                // The new file's lastModified is stored so verifyFiles can later detect changes.
                flag = downloadFile(newCache,fileInfo);
                if (!flag){
                   return false;
                }

            }
            // Each entry now has a file in the new version directory.
            return true;
        }


    }

    /**
     * Repairs the current version in place and rewrites its record if any file had to be fetched
     * again.
     */
    private void verifyAllFile(){
        NativeInfo oldNativeInfo = loadNativeVersionInfo(currentVersion);
        File root = new File(cacheDir+"/version"+ oldNativeInfo.version);
        boolean flag = verifyFiles(root, oldNativeInfo.release);
        // A non-short-circuit | runs both checks before deciding whether to save the updated
        // timestamps.
        if (verifyFiles(root, oldNativeInfo.template) | flag){
            notifyNewVersion(oldNativeInfo);
        }
    }

    /**
     * Returns whether anything was re-fetched; the download results are not passed on, so true
     * only means something differed.
     */
    private boolean verifyFiles(File root, HashMap<String, FileInfo> release) {
        boolean flag = false;
        for (FileInfo fileInfo : release.values()) {
            File file = new File(root, fileInfo.subDir+"/"+fileInfo.path);
            // Compares the file's timestamp with the one stored after copying or downloading, so
            // any edit or replacement of the file triggers a new download.
            if (!file.exists()||fileInfo.lastModified != file.lastModified()) {
                flag = true;
                downloadFile(root, fileInfo);
            }
        }
        return flag;
    }

    /**
     * Parsed from the remote response; diffVersion names the local record to compare against, and
     * minVersion is the oldest record that can be used as a base.
     */
    private class RemoteInfo{
        int diffVersion;
        int version;
        int minVersion;
        boolean nohistory;
        String mainDir;
        HashMap<String, FileInfo> template;
        HashMap<String, FileInfo> release;
        JSONArray namespaceConfig;

        public RemoteInfo(JSONObject root) throws JSONException {
            this.diffVersion = root.getInt("diffVersion",0);
            this.version = root.getInt("version",0);
            this.minVersion = root.getInt("minVersion",0);
            this.nohistory = root.getBoolean("nohistory",false);
            this.mainDir = root.getString("mainDir","");
            // Remote entries get the top-level mainDir and a fixed subdirectory name, so each
            // download URL is mainDir/template/path or mainDir/release/path.
            template = getFileInfos(mainDir,"template",root.getJSONArraySecurity("template"));
            release = getFileInfos(mainDir,"release",root.getJSONArraySecurity("release"));
            this.namespaceConfig = root.getJSONArraySecurity("namespaceConfig");

        }

        /**
         * Keyed by path, so a duplicate path in the list keeps only the last entry.
         */
        private HashMap<String,FileInfo>getFileInfos(String dir,String sub, JSONArray list) throws JSONException {
            HashMap<String,FileInfo>map = new HashMap<>();
            for (int index = 0,lenght = list.length();index<lenght;index++){
               FileInfo fileInfo = new FileInfo(dir,sub,list.getJSONObject(index));
                map.put(fileInfo.path,fileInfo);
            }
            return map;
        }
    }

    /**
     * A missing or unreadable record gives an empty NativeInfo with version -1.
     */
    private NativeInfo loadNativeVersionInfo(int version){
        File file = new File(context.getFilesDir(), "version"+version);
        String content = Utiles.readFile(file);
        return content==null?new NativeInfo():new NativeInfo(content);
    }

    /**
     * The local record of one version, saved as JSON in the files directory as "version<N>".
     */
    private class NativeInfo{
        int version;
        HashMap<String, FileInfo> template;
        HashMap<String, FileInfo> release;

        public NativeInfo(){
            // -1 marks that no record exists, so paths built from it point to "version-1", which
            // is never created.
            version = -1;
            template = new HashMap<>();
            release = new HashMap<>();
        }

        public JSONObject toJson() throws JSONException {
            JSONObject root = new JSONObject();
            root.put("version", version);
            JSONArray templateArray = new JSONArray();
            for (FileInfo fileInfo : template.values()) {
                templateArray.put(fileInfo.toJson());
            }
            JSONArray releaseArray = new JSONArray();
            for (FileInfo fileInfo : release.values()) {
                releaseArray.put(fileInfo.toJson());
            }
            root.put("template", templateArray);
            root.put("release", releaseArray);

            return root;
        }
        /**
         * Malformed JSON falls back to the same empty state as the no-argument constructor.
         */
        public NativeInfo(String json) {
            try {
                JSONObject root = new JSONObject(json);
                version = root.getInt("version");
                template = getFileInfos(root.getJSONArraySecurity("template"));
                release = getFileInfos(root.getJSONArraySecurity("release"));
            } catch (JSONException e) {
                e.printStackTrace();
                version = -1;
                template = new HashMap<>();
                release = new HashMap<>();
            }
        }

        private HashMap<String,FileInfo>getFileInfos(JSONArray list) throws JSONException {
            HashMap<String,FileInfo>map = new HashMap<>();
            for (int index = 0,lenght = list.length();index<lenght;index++){
                FileInfo fileInfo = new FileInfo(list.getJSONObject(index));
                map.put(fileInfo.path,fileInfo);
            }
            return map;
        }
    }

    /**
     * One file entry, keyed by path in NativeInfo and RemoteInfo maps; download URLs are built
     * from mainDir, subDir and path.
     */
    private class FileInfo{
        String md5;
        String path;
        String mainDir;
        String subDir;
        long lastModified;
        int state;

        /**
         * Used for saved records, which carry their own mainDir and subDir, unlike remote entries.
         */
        public FileInfo(JSONObject root) throws JSONException {
            this(root.getString("mainDir",""),root.getString("subDir",""),root);
        }
        public FileInfo(String mainDir, String subDir, JSONObject root) throws JSONException {
            this.mainDir = mainDir;
            this.subDir = subDir;
            // An entry without a state is treated as RETAIN.
            this.state = root.getInt("state", FILE_STATE_RETAIN);
            this.md5 = root.getString("md5","");
            this.path = root.getString("path","");
            this.lastModified = root.getLong("lastModified",0);
        }

        public JSONObject toJson() throws JSONException {
            JSONObject root = new JSONObject();
            root.put("state",state);
            root.put("md5",md5);
            root.put("path",path);
            root.put("mainDir",mainDir);
            root.put("subDir",subDir);
            root.put("lastModified",lastModified);
            return root;
        }

        @Override
        public String toString() {
            return "[" +
                    subDir + "/" + path +
                    ", " + lastModified +
                    ']';
        }
    }


    /**
     * Saves to rootDir/subDir/path and returns true only after a 200 response whose body was
     * written.
     */
    private boolean downloadFile(File rootDir, FileInfo fileInfo){
        boolean flag = false;
        HttpClient httpClient=new DefaultHttpClient();
        try {
            String url = fileInfo.mainDir+"/"+fileInfo.subDir+"/"+fileInfo.path;
            HttpGet req=new HttpGet(url);// 根据url地址创建一个待求对象
            HttpResponse response=httpClient.execute(req);//返回相应对象
            if(response.getStatusLine().getStatusCode()==200){
                HttpEntity entity=response.getEntity();
                InputStream in=entity.getContent();
                File dst = new File(rootDir,fileInfo.subDir+"/"+fileInfo.path);
                ELog.d(TAG, "downloadFile " + url + "****" + dst.getAbsolutePath());
                // lastModified is updated only when the write succeeds, so a failed write leaves
                // the stored timestamp unchanged.
                if ((flag=Utiles.writeToFile(dst,in))){
                    fileInfo.lastModified = dst.lastModified();
                }
                ELog.i(TAG, "downloadFile " + url + " *** " + (flag?"成功":"失败"));
                in.close();
            }else {
                ELog.i(TAG, "downloadFile " + url + " *** 失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        } finally {
            // Runs on success, failure and exception, so each call's client releases its
            // connections.
            httpClient.getConnectionManager().shutdown();
        }
        return flag;
    }
}
