package com.taltevo.android.browser;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;

/**
 * Finds where a page namespace opens (PathConfig rows of the cache provider, written from the web
 * version's namespaceConfig) and builds the intent for a page's start request:
 * {"namespace": ..., "object": ...} or {"url": ..., "object": ...}.
 */
public class PathManager {
    /**
     * The extra holding the start request, as JSON text, for a native screen.
     */
    public static final String KEY_LAUNCH_JSON = "launchJson";
    public static final String KEY_FOR_RESULT = "forResult";

    public static ArrayList<PathConfig> findPath(Context context, String namespace) {
        ArrayList<PathConfig> configs = new ArrayList<>();
        if (namespace == null) {
            return configs;
        }
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.PATH_REFERENCE,
                PathConfigBuilder.PROJECTION, PathConfigBuilder.KEY_NAMESPACE + " = ?", new String[]{namespace},
                PathConfigBuilder.KEY_ID);
        if (cursor == null) {
            return configs;
        }
        try {
            while (cursor.moveToNext()) {
                configs.add(PathConfigBuilder.build(cursor));
            }
        } finally {
            cursor.close();
        }
        return configs;
    }

    /**
     * Whether the request's namespace opens in more than one place, so the user chooses.
     */
    public static boolean isMultiple(Context context, JSONObject arg) {
        return findPath(context, arg.getString("namespace", null)).size() > 1;
    }

    /**
     * A request with a url opens it in the web view; one with a namespace opens its first path.
     * Null when neither leads anywhere.
     */
    public static Intent buildIntent(Context context, boolean forResult, JSONObject arg) {
        String namespace = arg.getString("namespace", null);
        if (namespace == null) {
            if (arg.getString("url", null) == null) {
                return null;
            }
            Intent intent = WebViewActivity.buildIntent(context, arg.toString());
            intent.putExtra(KEY_FOR_RESULT, forResult);
            return intent;
        }
        ArrayList<PathConfig> configs = findPath(context, namespace);
        return configs.isEmpty() ? null : buildIntent(context, configs.get(0), forResult, arg);
    }

    public static Intent buildIntent(Context context, PathConfig pathConfig, boolean forResult, JSONObject arg) {
        if (pathConfig == null || pathConfig.path == null) {
            return null;
        }
        Intent intent;
        if (pathConfig.type == PathConfig.TYPE_NATIVE) {
            intent = new Intent();
            intent.setClassName(context, pathConfig.path);
            intent.putExtra(KEY_LAUNCH_JSON, arg.toString());
        } else {
            String url = pathConfig.path.contains("://") ? pathConfig.path
                    : VersionController.get(context).getCurrentPath() + "/" + pathConfig.path;
            JSONObject launch = new JSONObject();
            launch.put("namespace", pathConfig.namespace);
            launch.put("url", url);
            launch.put("object", arg.get("object", null));
            intent = WebViewActivity.buildIntent(context, launch.toString());
        }
        intent.putExtra(KEY_FOR_RESULT, forResult);
        return intent;
    }

    /**
     * Replaces the paths with those of a new web version: [{"namespace", "type", "path", "name",
     * "icon", "remark"}, ...].
     */
    public static void updateWebConfig(Context context, int version, JSONArray namespaceConfig) {
        if (namespaceConfig == null) {
            return;
        }
        context.getContentResolver().delete(CacheProvider.CacheUri.PATH_REFERENCE, null, null);
        for (int i = 0; i < namespaceConfig.length(); i++) {
            JSONObject item = namespaceConfig.getJSONObject(i);
            PathConfig config = new PathConfig();
            config.namespace = item.getString("namespace", null);
            config.type = item.getInt("type", PathConfig.TYPE_WEB);
            config.version = version;
            config.path = item.getString("path", null);
            config.name = item.getString("name", null);
            config.icon = item.getString("icon", null);
            config.remark = item.getString("remark", null);
            ContentValues values = PathConfigBuilder.toContentValues(config);
            context.getContentResolver().insert(CacheProvider.CacheUri.PATH_REFERENCE, values);
        }
    }

    /**
     * Drops the paths of web versions other than the current one.
     */
    public static void clearWebHistoryVersion(Context context) {
        int version = VersionController.get(context).getCurrentVersion();
        context.getContentResolver().delete(CacheProvider.CacheUri.PATH_REFERENCE,
                PathConfigBuilder.KEY_VERSION + " != ?", new String[]{String.valueOf(version)});
    }
}
