package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.general_approval.GeneralFormDTO;

import java.util.Map;

/**
 * A general form's template and the values last typed into it (table_approval), one row per template request's api
 * key, so the form can be shown offline and the input comes back when it is opened again.
 */
public class ApprovalCache {
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_TEMPLATE_JSON = "template_json";
    public static final String KEY_FORM_VALUES_JSON = "form_values_json";

    private static final String[] PROJECTION = new String[]{KEY_TEMPLATE_JSON, KEY_FORM_VALUES_JSON};

    /**
     * The template kept under apiKey, or null.
     */
    public static GeneralFormDTO queryTemplate(Context context, String apiKey) {
        return GsonHelper.fromJson(query(context, apiKey, KEY_TEMPLATE_JSON), GeneralFormDTO.class);
    }

    /**
     * The form values kept under apiKey (by tag name), or null.
     */
    public static Map<String, String> queryFormValues(Context context, String apiKey) {
        return GsonHelper.fromJson(query(context, apiKey, KEY_FORM_VALUES_JSON), new TypeToken<Map<String, String>>() {}.getType());
    }

    /**
     * Keeps template and form values under apiKey, in place of what was kept there.
     */
    public static synchronized void update(Context context, String apiKey, GeneralFormDTO template, Map<String, String> formValues) {
        ContentValues row = new ContentValues();
        row.put(KEY_API_KEY, apiKey);
        row.put(KEY_TEMPLATE_JSON, template == null ? null : GsonHelper.toJson(template));
        row.put(KEY_FORM_VALUES_JSON, formValues == null ? null : GsonHelper.toJson(formValues));
        context.getContentResolver().call(CacheProvider.CacheUri.APPROVAL_CACHE, CacheProvider.FUNCTION_CACHE, null,
                CacheUtil.toBundle(CacheProvider.CacheUri.APPROVAL_CACHE, KEY_API_KEY + " = ?", new String[]{apiKey},
                        new ContentValues[]{row}));
    }

    private static String query(Context context, String apiKey, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.APPROVAL_CACHE, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{apiKey}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
