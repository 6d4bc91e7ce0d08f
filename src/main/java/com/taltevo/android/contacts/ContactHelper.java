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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Static helpers for loading the contact list, drawing and storing the watermark, and building the
 * watermark text.
 */
public class ContactHelper {
    private static transient boolean[] $jacocoData;
    private static final String TAG = ContactHelper.class.getSimpleName();

    public ContactHelper() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    /**
     * 从缓存或网络中获取联系人列表
     */
    public static void loadContactList(final Activity activity, final RestRequestBase request, final LoadContactListListener listener){
        boolean[] $jacocoInit = $jacocoInit();
        if (activity == null) {
            $jacocoInit[1] = true;
            $jacocoInit[3] = true;
        } else if (request == null) {
            $jacocoInit[2] = true;
            $jacocoInit[3] = true;
        } else {
            String key = request.getApiKey();
            $jacocoInit[4] = true;
            if (NetHelper.isNetworkConnected(activity)) {
                $jacocoInit[5] = true;
            } else {
                $jacocoInit[6] = true;
                // Cached lists are keyed by the request's API key, so each request type has its
                // own cache entry.
                Map<String, List<Contact>> dataMap = ContactCache.getDataMap(activity, key);
                $jacocoInit[7] = true;
                if (dataMap != null) {
                    if (dataMap.size() > 0) {
                        $jacocoInit[10] = true;
                        listener.loadFromLocal(dataMap);
                        $jacocoInit[11] = true;
                        return;
                    }
                    $jacocoInit[9] = true;
                } else {
                    $jacocoInit[8] = true;
                }
                // The network is checked again here, so a connection that came up meanwhile skips
                // the empty local result.
                if (NetHelper.isNetworkConnected(activity)) {
                    $jacocoInit[12] = true;
                } else {
                    $jacocoInit[13] = true;
                    listener.loadFromLocal(new HashMap<String, List<Contact>>());
                    $jacocoInit[14] = true;
                }
            }
            listener.loadFromNetWord(request);
            $jacocoInit[15] = true;
        }
    }

    /**
     * Callbacks from loadContactList. One call may reach both methods, local first.
     */
    public interface LoadContactListListener{
        void loadFromNetWord(final RestRequestBase request);
        void loadFromLocal(final Map<String, List<Contact>> dataMap);
    }

    /**
     * 添加水印
     */
    public static void setWaterMarkText(String waterMarkText, View view){
        boolean[] $jacocoInit = $jacocoInit();
        int bgColor = view.getContext().getResources().getColor(R.color.sdk_color_white);
        $jacocoInit[16] = true;
        int textColor = view.getContext().getResources().getColor(R.color.sdk_color_003);
        $jacocoInit[17] = true;
        setWaterMarkText(waterMarkText, view, bgColor, textColor);
        $jacocoInit[18] = true;
    }

    /**
     * Tiles the view background with one square bitmap holding the text on a 30° diagonal.
     */
    public static void setWaterMarkText(String waterMarkText, View view, int bgColor, int textColor){
        boolean[] $jacocoInit = $jacocoInit();
        Paint paint = new Paint();
        $jacocoInit[19] = true;
        int max = StaticUtils.dpToPixel(40);
        $jacocoInit[20] = true;
        // The text is measured before setTextSize below, so the width uses the Paint's default
        // text size. Moving setTextSize up changes the tile size. An empty text still gives a
        // 120dp tile (3 × 40dp).
        int bitmapWidth = (int) (paint.measureText(waterMarkText) + max * 3);
        $jacocoInit[21] = true;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888);
        $jacocoInit[22] = true;
        Canvas canvas = new Canvas(bitmap);
        $jacocoInit[23] = true;
        canvas.drawColor(bgColor);
        $jacocoInit[24] = true;

        paint.setColor(textColor);
        $jacocoInit[25] = true;
        paint.setAntiAlias(true);
        $jacocoInit[26] = true;
        paint.setTextAlign(Paint.Align.LEFT);
        $jacocoInit[27] = true;
        paint.setTextSize(StaticUtils.dpToPixel(14));
        $jacocoInit[28] = true;
        Path path = new Path();
        $jacocoInit[29] = true;

        // The path runs from the bottom-left corner up to the right edge. 0.57735 is tan 30°, so
        // the slope is 30°. For a 300px tile, the end y is 300 − 173.2 ≈ 126.8.
        path.moveTo(0, bitmapWidth);
        $jacocoInit[30] = true;
        path.lineTo(bitmapWidth, (float) (bitmapWidth - bitmapWidth * 0.57735));
        $jacocoInit[31] = true;
        // The text starts 40dp along the path with no vertical offset.
        canvas.drawTextOnPath(waterMarkText, path, max, 0, paint);
        $jacocoInit[32] = true;
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        $jacocoInit[33] = true;
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        $jacocoInit[34] = true;
        drawable.setDither(true);
        $jacocoInit[35] = true;
        view.setBackgroundDrawable(drawable);
        $jacocoInit[36] = true;
    }

    /**
     * 保存水印内容
     */
    public static void saveWaterMarkText(Context context, String waterMarkText){
        boolean[] $jacocoInit = $jacocoInit();
        // The key includes the user id, so each account keeps its own watermark.
        String key = "key_water_mark_text_" + LocalPreferences.getUid(context);
        LocalPreferences.saveString(context, key, waterMarkText);
        $jacocoInit[37] = true;
    }

    /**
     * 获得保存的水印内容
     */
    public static String getWaterMarkText(Context context){
        boolean[] $jacocoInit = $jacocoInit();
        String key = "key_water_mark_text_" + LocalPreferences.getUid(context);
        // Returns "" when nothing was saved for the current user.
        String string = LocalPreferences.getString(context, key, "");
        $jacocoInit[38] = true;
        return string;
    }

    /**
     * 解析水印内容
     */
    public static String parseWaterMarkText(SceneContactV2DTO sceneContactV2DTO){
        boolean[] $jacocoInit = $jacocoInit();
        String contactName = sceneContactV2DTO.getContactName();
        $jacocoInit[39] = true;
        String contactToken = sceneContactV2DTO.getContactToken();
        $jacocoInit[40] = true;
        StringBuffer sb = new StringBuffer();
        if (contactName == null) {
            $jacocoInit[41] = true;
        } else {
            $jacocoInit[42] = true;
            sb.append(contactName);
            $jacocoInit[43] = true;
        }
        if (contactToken == null) {
            $jacocoInit[44] = true;
        } else {
            $jacocoInit[45] = true;
            int length = contactToken.length();
            // Tokens of 4 characters or fewer are appended whole.
            if (length > 4) {
                $jacocoInit[46] = true;
                contactToken = contactToken.substring(length - 4, length);
                sb.append(contactToken);
                $jacocoInit[47] = true;
            } else {
                sb.append(contactToken);
                $jacocoInit[48] = true;
            }
        }
        String result = sb.toString();
        $jacocoInit[49] = true;
        return result;
    }
    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] $jacocoInit = Offline.getProbes(-5283668643646622331L, "com/taltevo/android/contacts/ContactHelper", 50);
        $jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
