/*
 * Helpers for launch-pad layout groups: they turn a group's instance config into a typed object or
 * a string, and broadcast a layout update over the default EventBus. The methods share no state
 * and may be called in any order.
 */
package com.taltevo.android.modual.launchpad;

import android.content.Context;

import com.taltevo.rest.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchPadLayoutUtils {
    public LaunchPadLayoutUtils () {
    }

    /**
     * 获取LaunchPadLayoutGroupDTO的InstanceConfig转换后的对象
     */
    public static
    <T> T getInstanceConfig(LaunchPadLayoutGroupDTO layoutGroupDTO, Class<T> cls) {
        if (layoutGroupDTO == null || layoutGroupDTO.getInstanceConfig() == null) {
            return null;
        }

        // The config is expected to be the LinkedTreeMap that Gson builds for an untyped JSON
        // object. It is rebuilt as a JSONObject, serialized, and parsed again by GsonHelper into
        // cls. A null cls, or a JSON, syntax or number error, yields null.
        if (cls != null) {
            try {
                LinkedTreeMap map = (LinkedTreeMap) layoutGroupDTO.getInstanceConfig();
                JSONObject js = new JSONObject();
                for (Object key : map.keySet()) {
                    js.put((String) key, JSONObject.wrap(map.get(key)));
                }
                return GsonHelper.fromJson(js.toString(), cls);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static
    String getInstanceConfigString(LaunchPadLayoutGroupDTO dto) {
        // Returns an empty string rather than null when there is no config.
        return (dto == null || dto.getInstanceConfig() == null) ? "" : dto.getInstanceConfig().toString();
    }

    public static void notifyUpdateLaunchPad(Context context, String layoutName, String groupLayoutName) {
        if (layoutName == null || groupLayoutName == null) {
            return;
        }
        // The event takes the group layout name first, then the layout name; nothing is posted if
        // either is null.
        EventBus.getDefault().post(new LaunchpadUpdateEvent(groupLayoutName, layoutName));
    }
}
