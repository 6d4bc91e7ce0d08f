/*
 * Helps the contacts screens decide where a contact list comes from and draws a repeating diagonal
 * text watermark behind a view. loadContactList checks connectivity and the ContactCache entry for
 * the request's API key, then reports through LoadContactListListener whether the caller should
 * use local data, fetch from the network, or both. The watermark text is built from a contact's
 * name and the last four characters of its token by parseWaterMarkText. It is stored per user ID
 * through LocalPreferences, and setWaterMarkText renders it into a tiled bitmap background.
 */
package com.taltevo.android.contacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.NetHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.SceneContactV2DTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactHelper {
    private static final String TAG = ContactHelper.class.getSimpleName();

    public ContactHelper() {
    }

    /**
     * 从缓存或网络中获取联系人列表
     */
    public static void loadContactList(final Activity activity, final RestRequestBase request, final LoadContactListListener listener){
        // A null activity or request makes the call do nothing, so the listener gets no callback
        // at all.
        if (activity == null) {
        } else if (request == null) {
        } else {
            String key = request.getApiKey();
            // When online, the cache is never read and the flow falls straight through to
            // loadFromNetWord.
            if (NetHelper.isNetworkConnected(activity)) {
            } else {
                Map<String, List<Contact>> dataMap = ContactCache.getDataMap(activity, key);
                if (dataMap != null) {
                    // A cached map with at least one section ends the flow here, so no network
                    // request is signalled.
                    if (dataMap.size() > 0) {
                        listener.loadFromLocal(dataMap);
                        return;
                    }
                } else {
                }
                // Connectivity is checked again here. When still offline, the listener first gets
                // an empty map so the screen can render, and loadFromNetWord is still called
                // afterwards.
                if (NetHelper.isNetworkConnected(activity)) {
                } else {
                    listener.loadFromLocal(new HashMap<String, List<Contact>>());
                }
            }
            listener.loadFromNetWord(request);
        }
    }

    public interface LoadContactListListener{
        void loadFromNetWord(final RestRequestBase request);
        void loadFromLocal(final Map<String, List<Contact>> dataMap);
    }

    /**
     * 添加水印
     */
    public static void setWaterMarkText(String waterMarkText, View view){
        int bgColor = view.getContext().getResources().getColor(R.color.sdk_color_white);
        int textColor = view.getContext().getResources().getColor(R.color.sdk_color_003);
        setWaterMarkText(waterMarkText, view, bgColor, textColor);
    }

    /**
     * The tile is a square whose side is the measured text width plus three times 40dp. For
     * example, a 200px text width with 40dp equal to 120px gives a 560px tile.
     */
    public static void setWaterMarkText(String waterMarkText, View view, int bgColor, int textColor){
        Paint paint = new Paint();
        int max = StaticUtils.dpToPixel(40);
        int bitmapWidth = (int) (paint.measureText(waterMarkText) + max * 3);
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);

        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(StaticUtils.dpToPixel(14));
        Path path = new Path();

        // The path starts at the bottom-left corner and rises by 0.57735 of the width across the
        // full width. In a 560px tile it ends at about y = 236.7, so the text slants upward from
        // left to right.
        path.moveTo(0, bitmapWidth);
        path.lineTo(bitmapWidth, (float) (bitmapWidth - bitmapWidth * 0.57735));
        // The text starts 40dp along the path, which keeps it away from the tile's corner.
        canvas.drawTextOnPath(waterMarkText, path, max, 0, paint);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Repeating on both axes turns the single slanted label into a pattern that covers the
        // whole view, whatever its size.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 保存水印内容
     */
    public static void saveWaterMarkText(Context context, String waterMarkText){
        // The key includes the current user ID, so each user gets their own watermark and
        // saveWaterMarkText and getWaterMarkText must see the same UID to match.
        String key = "key_water_mark_text_" + LocalPreferences.getUid(context);
        LocalPreferences.saveString(context, key, waterMarkText);
    }

    /**
     * 获得保存的水印内容
     */
    public static String getWaterMarkText(Context context){
        String key = "key_water_mark_text_" + LocalPreferences.getUid(context);
        // Returns an empty string when nothing has been saved for this user.
        String string = LocalPreferences.getString(context, key, "");
        return string;
    }

    /**
     * 解析水印内容
     */
    public static String parseWaterMarkText(SceneContactV2DTO sceneContactV2DTO){
        // Null name or token parts are skipped rather than appended. For example, name "abc" with
        // token "123456789" gives "abc6789", and a null name with token "12" gives "12".
        String contactName = sceneContactV2DTO.getContactName();
        String contactToken = sceneContactV2DTO.getContactToken();
        StringBuffer sb = new StringBuffer();
        if (contactName == null) {
        } else {
            sb.append(contactName);
        }
        if (contactToken == null) {
        } else {
            int length = contactToken.length();
            if (length > 4) {
                contactToken = contactToken.substring(length - 4, length);
                sb.append(contactToken);
            } else {
                sb.append(contactToken);
            }
        }
        String result = sb.toString();
        return result;
    }
}
