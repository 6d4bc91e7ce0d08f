/*
 * Caches address-book contacts in a content-provider table, with one set of rows per apiKey.
 * Writes go through updateContactData, which flattens each Contact into ContentValues with
 * toContentValues. Reads go through getData, getDataMap or searchContact, which rebuild Contacts
 * from cursor rows with build. Every read and write limits its rows with an api_key equality
 * clause written straight into the selection string. Every query uses PROJECTION, so build can
 * read columns by fixed index.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.rest.ui.user.SceneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactCache {

    private static final String TAG = ContactCache.class.getName();

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_DETAIL_ID = "detail_id";
    public static final String KEY_API_KEY = "api_key";

    public static final String KEY_SECTION = "section";
    public static final String KEY_ORDER_KEY = "order_key";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_SUBNAME = "subname";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_JOB_POSITION = "job_position";
    public static final String KEY_CONTACT_JSON = "contact_json";

    public static final String TABLE_NAME = "table_contact";

    /**
     * Apart from the primary key, the columns login_account and table_version are created here.
     * They are absent from PROJECTION and are never written by this class.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
            KEY_MAIN_ID +		    " integer primary key autoincrement, " +
            KEY_ID +                " bigint, " +
            KEY_USER_ID +           " bigint, " +
            KEY_DETAIL_ID +         " bigint, " +
            KEY_API_KEY +           " text, " +

            KEY_SECTION +           " text, " +
            KEY_ORDER_KEY +         " text, " +
            KEY_AVATAR +            " text, " +
            KEY_DISPLAY_NAME +      " text, " +
            KEY_SUBNAME +           " text, " +
            KEY_DESCRIPTION +       " text, " +
            KEY_PHONE +             " text, " +
            KEY_JOB_POSITION +      " text, " +
            KEY_CONTACT_JSON +      " text, " +

            "login_account bigint, " +
            "table_version integer); ";

    /**
     * These are cursor column positions. They are valid only because they follow the order of
     * PROJECTION exactly, so reordering either one requires changing the other.
     */
    private static final int _MAIN_ID = 0;
    private static final int _ID = 1;
    private static final int _USER_ID = 2;
    private static final int _DETAIL_ID = 3;
    private static final int _API_KEY = 4;

    private static final int _SECTION = 5;
    private static final int _ORDER_KEY = 6;
    private static final int _AVATAR = 7;
    private static final int _DISPLAY_NAME = 8;
    private static final int _SUBNAME = 9;
    private static final int _DESCRIPTION = 10;
    private static final int _PHONE = 11;
    private static final int _JOB_POSITION = 12;
    private static final int _CONTACT_JSON = 13;

    /**
     * Every query here passes this projection. The position of each name in the array must
     * therefore stay equal to its matching index constant above.
     */
    private static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ID,
            KEY_USER_ID,
            KEY_DETAIL_ID,
            KEY_API_KEY,

            KEY_SECTION,
            KEY_ORDER_KEY,
            KEY_AVATAR,
            KEY_DISPLAY_NAME,
            KEY_SUBNAME,
            KEY_DESCRIPTION,
            KEY_PHONE,
            KEY_JOB_POSITION,
            KEY_CONTACT_JSON,
    };

    /**
     * All queries, deletes and provider calls in this class target this one provider URI.
     */
    private static final Uri URI = CacheProvider.CacheUri.CONTACT;

    /**
     * Returns null for a null contact. updateContactData stores that null in its array unchanged.
     */
    private static ContentValues toContentValues(String apiKey, Contact p) {
        if(p == null){
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_ID, p.getId());
        values.put(KEY_USER_ID, p.getUserId());
        values.put(KEY_DETAIL_ID, p.getDetailId());
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_SECTION, p.getSection());
        // The order_key column is filled from the display name, not from a separate sort key. As a
        // result, searchContact's order_key match tests the same text as its display_name match.
        values.put(KEY_ORDER_KEY, p.getDisplayName());
        values.put(KEY_AVATAR, p.getAvatar());
        values.put(KEY_DISPLAY_NAME, p.getDisplayName());
        values.put(KEY_SUBNAME, p.getSubName());
        values.put(KEY_DESCRIPTION, p.getDescription());
        values.put(KEY_PHONE, p.getPhone());
        values.put(KEY_JOB_POSITION, p.getJobPosition());
        values.put(KEY_CONTACT_JSON, p.getContactJson());
        return values;
    }

    /**
     * Reads the columns by the fixed indexes above, so it only works on cursors queried with
     * PROJECTION. The caller must have moved the cursor onto a row first. The row's _id column is
     * read but not copied into the Contact.
     */
    private static Contact build(Cursor c){
        Contact p = null;
        try {
            // This is the only path that returns null. A cursor that is present always yields a
            // Contact object.
            if (c == null) {
                return p;
            }
            p = new Contact();
            p.setId(c.getLong(_ID));
            p.setUserId(c.getLong(_USER_ID));
            p.setDetailId(c.getLong(_DETAIL_ID));

            p.setSection(c.getString(_SECTION));
            p.setOrderKey(c.getString(_ORDER_KEY));
            p.setAvatar(c.getString(_AVATAR));
            p.setDisplayName(c.getString(_DISPLAY_NAME));
            p.setSubName(c.getString(_SUBNAME));
            p.setDescription(c.getString(_DESCRIPTION));
            p.setPhone(c.getString(_PHONE));
            p.setJobPosition(c.getString(_JOB_POSITION));
            p.setContactJson(c.getString(_CONTACT_JSON));

        } catch (NullPointerException e) {
            // If a setter throws NullPointerException, the trace is printed and the partly filled
            // Contact is still returned.
            e.printStackTrace();
        }

        return p;
    }

    /**
     * Contact列表(通讯录列表)
     * @param context
     * @param apiKey
     * @return
     */
    public static List<Contact> getData(Context context, String apiKey) {
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        // The apiKey is embedded in single quotes and no selection arguments are used.
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        List<Contact> contacts = new ArrayList<>();
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            // Adds one Contact per row, in the order the provider returns them. No sort order is
            // requested. The cursor is closed in finally, even if build or the query throws.
            while (null != cursor && cursor.moveToNext()) {
                contacts.add(build(cursor));
            }
        } finally {
            Utils.close(cursor);
        }
        return contacts;
    }

    /**
     * Contact列表(通讯录列表)，通过获取保存在数据库中的list获取一个集合对象。
     * @param context
     * @param apiKey
     * @return
     */
    public static Map<String, List<Contact>> getDataMap(Context context, String apiKey) {
        long currentTime = System.currentTimeMillis();
        // A LinkedHashMap keeps sections in the order each was first seen in the cursor. A null
        // context or blank apiKey returns this empty map without querying.
        Map<String, List<Contact>> dataMap = new LinkedHashMap<>();
        if (context == null) {
            return dataMap;
        }
        if (Utils.isNullString(apiKey)) {
            return dataMap;
        }
        Cursor cursor = null;
        List<Contact> values = null;
        String valueKey = null;
        try {
            cursor = context.getContentResolver().query(URI, PROJECTION, KEY_API_KEY + " = '" + apiKey + "'", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact value = build(cursor);
                    if (value == null) {
                        continue;
                    }

                    //按section分组，组内排序
                    valueKey = value.getSection();
                    // Creates the section's list the first time the section appears. For example,
                    // rows in sections B, A, B give the keys B then A, with two contacts under B.
                    if (dataMap.containsKey(valueKey)) {
                        values = dataMap.get(valueKey);
                    } else {
                        values = new ArrayList<>();
                        dataMap.put(valueKey, values);
                    }
                    values.add(value);
                }
                // Sorting happens only after all rows are grouped. It relies on Contact's natural
                // ordering to order contacts within each section. The order of the sections
                // themselves is not changed.
                for(String key : dataMap.keySet()){
                    List<Contact> valueSort = dataMap.get(key);
                    Collections.sort(valueSort);
                }
            }
        } finally {
            Utils.close(cursor);
        }

        long endTime = System.currentTimeMillis();
        ELog.d("Contact", KEY_API_KEY + " = '" + apiKey + "'");
        ELog.d("Contact", "load db data:" + (endTime - currentTime) + "ms");

        return dataMap;
    }

    /**
     * 刷新联系人数据库数据；列表为空时删除该apiKey下的数据。
     * @param context
     * @param apiKey
     * @param contacts
     */
    public static void updateContactData(Context context, String apiKey, List<Contact> contacts) {
        // A null or empty list is treated as "nothing cached for this key". All rows for the
        // apiKey are deleted and the provider call is skipped.
        if (contacts == null || contacts.size() == 0) {
            context.getContentResolver().delete(URI, KEY_API_KEY + " = '" + apiKey + "'", null);
            return;
        }

        long currentTime = System.currentTimeMillis();


        // The array has exactly one slot per contact, and the list order is kept.
        ContentValues[] values = new ContentValues[contacts.size()];
        int index = 0;
        for (Contact contact : contacts) {
            values[index++] = toContentValues(apiKey, contact);
        }

        updateData(context, apiKey, values);

        long endTime = System.currentTimeMillis();
        ELog.d("Contact", "update db:" + (endTime - currentTime) + "ms");

    }

    /**
     * Does nothing for a null context or a null or empty array. Otherwise it passes the rows,
     * together with the apiKey selection, to the provider.
     */
    private static void updateData(Context context, String apiKey, ContentValues[] values){

        if(context == null){
            return;
        }
        if(values == null){
            return;
        }
        if(values.length <= 0){
            return ;
        }

        // CacheUtil.toBundle packs the URI, the apiKey selection and the rows into one Bundle.
        // That Bundle is the only argument the provider call receives.
        Bundle bundle = CacheUtil.toBundle(URI, KEY_API_KEY + " = '" + apiKey + "'", null, values);
        // The write runs through ContentResolver.call with the method name function_cache, not
        // through insert or bulkInsert. The provider's handler for that name decides how the rows
        // are stored.
        context.getContentResolver().call(URI, "function_cache", null, bundle);
    }

    /**
     * 联系人搜索
     * @param context
     * @param apiKey
     * @param key
     * @return
     */
    public static List<Contact> searchContact(Context context, String apiKey, String key) {
        // Returns an empty list, without querying, when the context is null or the keyword is
        // blank.
        List<Contact> contacts = new ArrayList<>();
        if(context == null){
            return contacts;
        }
        if(Utils.isNullString(key)){
            return contacts;
        }
        // Builds a quoted LIKE pattern with a percent sign before the first character and after
        // every character. This matches names that contain the keyword's characters in order, with
        // anything between them. For example, "ab" becomes '%a%b%'.
        StringBuffer sb = new StringBuffer("'%");
        for(char s : key.toCharArray()){
            // A single quote is doubled so it stays inside the SQL string literal. For example,
            // "o'k" becomes '%o%''%k%'.
            if(String.valueOf(s).equals("'")){
                sb.append("''");
            }else {
                sb.append(s);
            }
            sb.append("%");
        }
        sb.append("'");

        StringBuffer buffer = new StringBuffer("");
        boolean enterPriseSearch = false;//增加一个企业通讯录搜索关键字‘手机’
        // The current scene code selects the search columns. If the code maps to no SceneType, the
        // search stays on names only.
        SceneType type = SceneType.fromCode(SceneHelper.getSceneType());
        if (type != null) {
            switch (type) {
                case PM_ADMIN:
                case PARK_TOURIST:
                case ENTERPRISE:
                case ENTERPRISE_NOAUTH:
                    enterPriseSearch = true;
                    break;
                case DEFAULT:
                case FAMILY:
                default:
                    enterPriseSearch = false;
                    break;
            }
        }

        // Enterprise-style scenes also match the pattern against the phone column. The OR group is
        // wrapped in parentheses so the api_key condition applies to every alternative.
        if (enterPriseSearch) {
            buffer.append("(")
                    .append(KEY_DISPLAY_NAME).append(" LIKE ").append(sb).append(" OR ")
                    .append(KEY_ORDER_KEY).append(" LIKE ").append(sb).append(" OR ")
                    .append(KEY_PHONE).append(" LIKE ").append(sb)
                    .append(") AND ").append(KEY_API_KEY).append(" = '").append(apiKey).append("'");
        } else {
            // Other scenes match only display_name and order_key. Both columns hold the display
            // name.
            buffer.append("(")
                    .append(KEY_DISPLAY_NAME).append(" LIKE ").append(sb).append(" OR ")
                    .append(KEY_ORDER_KEY).append(" LIKE ").append(sb)
                    .append(") AND ").append(KEY_API_KEY).append(" = '").append(apiKey).append("'");
        }


        if(Utils.isNullString(buffer.toString())){
            return contacts;
        }


        Cursor cursor = null;
        String where = buffer.toString();
        if(Utils.isNullString(where)){
            return contacts;
        }
        try {
            // Unlike getDataMap, the results are neither grouped nor sorted. They come back in the
            // order the provider returns them.
            cursor = context.getContentResolver().query(URI, PROJECTION, where, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    contacts.add(build(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }

        return contacts;
    }
}
