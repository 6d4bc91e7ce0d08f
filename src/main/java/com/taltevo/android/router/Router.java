/*
 * Keeps one static table from route paths to a screen class or a MethodInvoker, filled by map and
 * read by every open overload. open parses the url, turns its host and path into the table key,
 * and converts the query parameters into typed Bundle extras using the route's ExtraTypes. An
 * invoker, when set, gets the extras; otherwise the target screen is started with them. A
 * RouterCallback hears notFound, or beforeOpen followed by error or afterOpen.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's internal routes, zl://path?params: a mapped screen is started with the parameters as extras, a
 * mapped method is invoked with them. The paths are those of RouterMapping_application.
 */
public class Router {
    private static final String TAG = Router.class.getSimpleName();
    private static final Map<String, Mapping> sMappings = new HashMap<>();

    private static class Mapping {
        final Class<?> target;
        final MethodInvoker invoker;
        final ExtraTypes extraTypes;

        Mapping(Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
            this.target = target;
            this.invoker = invoker;
            this.extraTypes = extraTypes;
        }
    }

    /**
     * The path must be written as path() builds it: host plus path, with no trailing slash.
     * Mapping the same path again replaces the earlier entry, and a null ExtraTypes becomes an
     * empty one, so every parameter arrives as a string.
     */
    public static void map(String path, Class<?> target, MethodInvoker invoker, ExtraTypes extraTypes) {
        sMappings.put(path, new Mapping(target, invoker, extraTypes == null ? new ExtraTypes() : extraTypes));
    }

    public static boolean open(String url) {
        return open(TaltevoApp.getContext(), url, null);
    }

    public static boolean open(Route route) {
        return open(route.context, route.url, null);
    }

    public static boolean open(Route route, RouterCallback callback) {
        return open(route.context, route.url, callback);
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    /**
     * @return whether the route was found and opened
     */
    public static boolean open(Context context, String url, RouterCallback callback) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Mapping mapping = sMappings.get(path(uri));
        if (mapping == null) {
            ELog.w(TAG, "no route for " + url);
            if (callback != null) {
                callback.notFound(context, uri);
            }
            return false;
        }
        // beforeOpen is called before the extras are built; a RuntimeException after this point
        // goes to error instead of afterOpen.
        if (callback != null) {
            callback.beforeOpen(context, uri);
        }
        try {
            Bundle extras = extras(uri, mapping.extraTypes);
            // An invoker takes precedence over the target, so a mapping with both never starts the
            // screen.
            if (mapping.invoker != null) {
                mapping.invoker.invoke(context, extras);
            } else {
                Intent intent = new Intent(context, mapping.target);
                intent.putExtras(extras);
                // Starting an activity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            ELog.e(TAG, "route " + url + " failed", e);
            if (callback != null) {
                callback.error(context, uri, e);
            }
            return false;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    private static String path(Uri uri) {
        String path = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * The query parameters as extras of the types the route declares; a number that does not parse is left out.
     */
    private static Bundle extras(Uri uri, ExtraTypes types) {
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            // The type is looked up by the url key, but the value is stored under the transferred
            // key: with transfer uid to userId and uid declared INT, ?uid=7 gives the int extra
            // userId=7.
            String to = types.transfer(key);
            try {
                switch (types.getType(key)) {
                    case ExtraTypes.INT:
                        bundle.putInt(to, Integer.parseInt(value));
                        break;
                    case ExtraTypes.LONG:
                        bundle.putLong(to, Long.parseLong(value));
                        break;
                    case ExtraTypes.BOOL:
                        // parseBoolean never throws; only true, in any letter case, gives true,
                        // and any other text gives false.
                        bundle.putBoolean(to, Boolean.parseBoolean(value));
                        break;
                    case ExtraTypes.BYTE:
                        bundle.putByte(to, Byte.parseByte(value));
                        break;
                    default:
                        bundle.putString(to, value);
                        break;
                }
            } catch (NumberFormatException e) {
                ELog.w(TAG, "parameter " + key + "=" + value + " is not a number");
            }
        }
        return bundle;
    }
}
