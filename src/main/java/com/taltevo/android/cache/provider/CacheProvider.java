/*
 * Exposes a per-account SQLite cache as a ContentProvider, mapping each registered content URI to
 * one table. A static list of ProviderItem entries drives a UriMatcher whose codes encode both the
 * entry index and whether a row id was given, and every CRUD method resolves its table from that
 * code. Each read and write is scoped to the uid from LocalPreferences: selections are prefixed
 * with a login_account filter, and written rows are stamped with login_account and a fixed
 * table_version. Writes run in database transactions and notify observers when rows change, and
 * call() offers a delete-then-insert replacement in one transaction.
 */
package com.taltevo.android.cache.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taltevo.android.preferences.LocalPreferences;

import java.util.ArrayList;

public class CacheProvider extends ContentProvider {

    /**
     * Content URIs that clients use to address cache tables, all built on URI_HEAD and so sharing
     * one authority. A URI here is served only if the static block below also registers it in
     * sItems; otherwise matching fails and the CRUD methods throw IllegalArgumentException.
     */
    public interface CacheUri {
        public static final Uri CONTENT_USER_URI = Uri.parse(CacheProvider.URI_HEAD + "user");

        public static final Uri CONTENT_NGROUP = Uri.parse(CacheProvider.URI_HEAD + "neighbor_group");
        public static final Uri CONTENT_DRAFT = Uri.parse(CacheProvider.URI_HEAD + "draft");
        public static final Uri BASE_MESSAGE = Uri.parse(CacheProvider.URI_HEAD + "base_message");
        public static final Uri CONVERSATION_MESSAGE = Uri.parse(CacheProvider.URI_HEAD + "conversation_message");
        public static final Uri SESSION_STORE = Uri.parse(CacheProvider.URI_HEAD + "session_store");
        public static final Uri MESSAGE_SNAPSHOT = Uri.parse(CacheProvider.URI_HEAD + "message_snapshot");
        public static final Uri ASSIST_INFO = Uri.parse(CacheProvider.URI_HEAD + "assist_info");
        public static final Uri CONTENT_POST = Uri.parse(CacheProvider.URI_HEAD + "post");
        public static final Uri CONTENT_GROUP_MANAGER_APPLY = Uri.parse(CacheProvider.URI_HEAD + "group_manager_apply");
        public static final Uri CONTENT_GROUP_MEMBER_APPLY = Uri.parse(CacheProvider.URI_HEAD + "group_member_apply");
        public static final Uri CONTENT_LAUNCHPAD_LAYOUT = Uri.parse(CacheProvider.URI_HEAD + "launchpad_layout");
        public static final Uri CONTENT_LAUNCHPAD_ITEMS = Uri.parse(CacheProvider.URI_HEAD + "launchpad_items");
        public static final Uri CONTENT_BANNER = Uri.parse(CacheProvider.URI_HEAD + "banner");

        public static final Uri PATH_REFERENCE = Uri.parse(CacheProvider.URI_HEAD + "path_reference");

        public static final Uri QRCODE = Uri.parse(CacheProvider.URI_HEAD + "qrcode");

        public static final Uri ENTITY = Uri.parse(CacheProvider.URI_HEAD + "entity");

        public static final Uri SCENE = Uri.parse(CacheProvider.URI_HEAD + "scene");

        public static final Uri CONTACT = Uri.parse(CacheProvider.URI_HEAD + "contact");

        public static final Uri CONTENT_TOPIC_QUERY_FILTER = Uri.parse(CacheProvider.URI_HEAD + "topic_query_filter");

        public static final Uri CONTENT_TOPIC_SEND_SCOPE = Uri.parse(CacheProvider.URI_HEAD + "topic_send_scope");

        public static final Uri CONTENT_BULLETIN_FILTER_CACHE = Uri.parse(CacheProvider.URI_HEAD + "bulletin_filter_cache");

        public static final Uri ACTIVITY = Uri.parse(CacheProvider.URI_HEAD + "activity");

        public static final Uri CONTENT_WIFI_SETTING_LIST_CACHE = Uri.parse(CacheProvider.URI_HEAD + "wifi_setting_list_cache");

        public static final Uri CONTENT_NEWS_CACHE = Uri.parse(CacheProvider.URI_HEAD + "news_cache");

        public static final Uri ACLINK_LOG_CACHE = Uri.parse(CacheProvider.URI_HEAD + "aclink_log_cache");

        public static final Uri ACTIVITY_CATEGORY_CACHE = Uri.parse(CacheProvider.URI_HEAD + "activity_category_cache");

        public static final Uri SERVICE_ALLIANCE_CACHE = Uri.parse(CacheProvider.URI_HEAD + "service_alliance_cache");

        public static final Uri APARTMENT_CACHE = Uri.parse(CacheProvider.URI_HEAD + "apartment_cache");

        public static final Uri APPROVAL_CACHE = Uri.parse(CacheProvider.URI_HEAD + "approval_cache");

        public static final Uri GROUP_MEMBERS_CACHE = Uri.parse(CacheProvider.URI_HEAD + "group_members");

        public static final Uri PROMOTION_ENTITIES_CACHE = Uri.parse(CacheProvider.URI_HEAD + "promotion_entities_cache");

        public static final Uri COMMUNITY_MAP_CACHE = Uri.parse(CacheProvider.URI_HEAD + "community_map_cache");

        public static final Uri PUNCH_MONTH_STATUS_CACHE = Uri.parse(CacheProvider.URI_HEAD + "punch_month_status_cache");

        public static final Uri PUNCH_DAY_STATUS_CACHE = Uri.parse(CacheProvider.URI_HEAD + "punch_day_status_cache");

        public static final Uri COMMUNITY_SCENE = Uri.parse(CacheProvider.URI_HEAD + "community_scene");

        public static final Uri WORKFLOW_SEAERCH = Uri.parse(CacheProvider.URI_HEAD + "workflow_search");

        public static final Uri ORGANIZATION_CACHE = Uri.parse(CacheProvider.URI_HEAD + "organization");

        public static final Uri SCENCE_CONTACT_V2_CACHE = Uri.parse(CacheProvider.URI_HEAD + "scene_contact_v2");

        public static final Uri ENTERPRISE_DETAIL_CACHE = Uri.parse(CacheProvider.URI_HEAD
                + "enterprise_detail_cache");

    }

    /**
     * Method name accepted by call(); any other name is passed on to the ContentProvider default.
     */
    public static final String FUNCTION_CACHE = "function_cache";

    /**
     * Shared prefix of every CacheUri; its authority is the one the UriMatcher registers.
     */
    private static final String URI_HEAD = "content://com.taltevo.android.oa.phoenix.cacheprovider/";

    /**
     * Pairs a public content URI with the SQLite table behind it; the URI's last path segment is
     * the path the matcher accepts.
     */
    private static class ProviderItem {

        ProviderItem(Uri uri, String tableName) {
            this.tableName = tableName;
            this.uri = uri;
        }

        /**
         * The same dir type is returned for single-row URIs too. CONTENT_DRAFT gives
         * "vnd.android.cursor.dir/vnd.taltevo.phenix.draft".
         */
        public String getMimeType() {
            return "vnd.android.cursor.dir/"
                    + "vnd.taltevo.phenix." + this.uri.getLastPathSegment();
        }
        Uri uri;
        String tableName;
    }

    /**
     * Source of the writable database used by every operation; it is set in onCreate, which the
     * framework runs before any query or write.
     */
    private CacheDBHelper cacheDBHelper;

    /**
     * Match codes come in pairs per sItems index i: 2i for the table path and 2i+1 for the table
     * path plus a numeric row id.
     */
    private final static UriMatcher sUriMatcher;
    /**
     * Ordered registry of served tables. An entry's position fixes its match codes, and codes are
     * decoded only by dividing by 2 against this same list.
     */
    private final static ArrayList<ProviderItem> sItems = new ArrayList<ProviderItem>();


    static {
        sItems.add(new ProviderItem(CacheUri.CONTENT_NGROUP, "table_neighbor_group"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_DRAFT, "table_draft"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MANAGER_APPLY, "table_group_manager_apply"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_GROUP_MEMBER_APPLY, "table_group_member_apply"));
        sItems.add(new ProviderItem(CacheUri.BASE_MESSAGE, "table_base_message"));
        sItems.add(new ProviderItem(CacheUri.CONVERSATION_MESSAGE, "table_conversation_message"));
        sItems.add(new ProviderItem(CacheUri.SESSION_STORE, "table_session_store"));
        sItems.add(new ProviderItem(CacheUri.MESSAGE_SNAPSHOT, "table_message_snapshot"));
        sItems.add(new ProviderItem(CacheUri.ASSIST_INFO, "table_assist_info"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_POST, "table_post_cache"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_LAYOUT, "table_launchpad_layout"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_LAUNCHPAD_ITEMS, "table_launchpad_items"));
        sItems.add(new ProviderItem(CacheUri.CONTENT_BANNER, "table_banners"));

        sItems.add(new ProviderItem(CacheUri.PATH_REFERENCE, "table_path_config"));

        sItems.add(new ProviderItem(CacheUri.QRCODE, "table_qrcode"));

        sItems.add(new ProviderItem(CacheUri.ENTITY, "table_entity"));

        sItems.add(new ProviderItem(CacheUri.SCENE, "table_scene"));

        sItems.add(new ProviderItem(CacheUri.CONTACT, "table_contact"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_QUERY_FILTER, "table_topic_query_filter"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_TOPIC_SEND_SCOPE, "table_topic_send_scope"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_BULLETIN_FILTER_CACHE, "table_bulletin_filter_cache"));

        sItems.add(new ProviderItem(CacheUri.ACTIVITY, "table_activity"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "table_wifi_setting_list_cache"));

        sItems.add(new ProviderItem(CacheUri.CONTENT_NEWS_CACHE, "table_news_cache"));

        sItems.add(new ProviderItem(CacheUri.ACLINK_LOG_CACHE, "table_aclink_log"));

        sItems.add(new ProviderItem(CacheUri.ACTIVITY_CATEGORY_CACHE, "table_activity_category"));

        sItems.add(new ProviderItem(CacheUri.SERVICE_ALLIANCE_CACHE, "table_service_alliance"));

        sItems.add(new ProviderItem(CacheUri.APARTMENT_CACHE, "table_apartment"));

        sItems.add(new ProviderItem(CacheUri.APPROVAL_CACHE, "table_approval"));

        sItems.add(new ProviderItem(CacheUri.GROUP_MEMBERS_CACHE, "table_group_members"));

        sItems.add(new ProviderItem(CacheUri.PROMOTION_ENTITIES_CACHE, "table_promotion_entities"));

        sItems.add(new ProviderItem(CacheUri.COMMUNITY_MAP_CACHE, "table_map"));

        sItems.add(new ProviderItem(CacheUri.PUNCH_MONTH_STATUS_CACHE, "table_punch_month_status"));

        sItems.add(new ProviderItem(CacheUri.PUNCH_DAY_STATUS_CACHE, "table_punch_day_status"));

        sItems.add(new ProviderItem(CacheUri.COMMUNITY_SCENE, "table_community_scene"));

        sItems.add(new ProviderItem(CacheUri.ORGANIZATION_CACHE, "table_organization"));

        sItems.add(new ProviderItem(CacheUri.SCENCE_CONTACT_V2_CACHE, "table_scene_contact_v2"));

        sItems.add(new ProviderItem(CacheUri.WORKFLOW_SEAERCH, "table_workflow_search"));
        sItems.add(new ProviderItem(CacheUri.ENTERPRISE_DETAIL_CACHE, "table_enterprise"));

        // Example: CONTENT_DRAFT is index 1, so "draft" matches with code 2 and "draft/5" with
        // code 3; 3 / 2 is 1 again, and the odd remainder marks a single row. NO_MATCH makes
        // unknown URIs return -1.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        int len = sItems.size();
        for (int i = 0; i < len; i++) {
            ProviderItem providerItem = sItems.get(i);
            // 返回多条记录
            sUriMatcher.addURI(providerItem.uri.getAuthority(), providerItem
                    .uri.getLastPathSegment(), i * 2);
            // 返回一条记录
            sUriMatcher.addURI(providerItem.uri.getAuthority(), providerItem
                    .uri.getLastPathSegment() + "/#", i * 2 + 1);
        }
    }

    @Override
    public boolean onCreate() {
        cacheDBHelper = CacheDBHelper.getInstance(getContext());
        return true;
    }

    /**
     * Observers registered on this URI, or on an ancestor with descendants enabled, are told the
     * data changed; the null observer argument excludes no one.
     */
    private void notifyUriChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // The code is halved to find the ProviderItem, so a table URI and its row URI share one
        // MIME type.
        int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(uriType / 2).getMimeType(); // 返回单条或多条数据可使用相同实现
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Log.d("cmf", "uri = "+ uri);
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // An odd code means the URI ends in a row id. Segment 1 is that id (segment 0 is the table
        // path), and SQLiteQueryBuilder joins it with the caller's selection.
        if(sUriMatcher.match(uri) % 2 == 1) {
            String rowID = uri.getPathSegments().get(1);
            qb.appendWhere("_id=" + rowID);
        }
        String table = getTableName(uri);
        qb.setTables(table);
        // The caller's selection is wrapped behind the login_account filter, so a query sees only
        // rows of the current uid.
        selection = appendUser(selection);
        // Optional "limit" query parameter on the URI; when it is absent, the null limit returns
        // all matching rows.
        String limit= uri.getQueryParameter("limit");

        Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                null, sortOrder ,limit);
        return c;
    }

    /**
     * Deletes matching rows of the current account inside a transaction and notifies only when at
     * least one row was removed. Example with uid 42: ".../draft/5" with selection "type=2"
     * becomes "_id=5 AND (type=2)", then "login_account=42 AND (_id=5 AND (type=2))".
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String table = getTableName(uri);
            if (sUriMatcher.match(uri) % 2 != 0) {
                String rowID = uri.getPathSegments().get(1);
                selection = "_id" + "=" + rowID
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                + ")" : "");
            }
            // A null selection becomes "1", which appendUser turns into "login_account=<uid> AND
            // (1)", so clearing a whole table still removes only this account's rows.
            if (null == selection) {
                selection = "1";
            }
            selection = appendUser(selection);
            count = db.delete(table, selection, selectionArgs);
            // Marking success before endTransaction is what commits. If delete throws, the finally
            // block ends the transaction without that mark and the delete is rolled back.
            db.setTransactionSuccessful();
            if (count > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Inserts each non-null entry in one transaction, stamping it in place with the current uid
     * and table_version 88, so the caller's ContentValues objects are modified. The returned count
     * is the array length, which includes skipped null entries and rows whose insert returned -1.
     * One change notification covers the whole batch.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open database for " + uri);
        }
        String table = getTableName(uri);
        int numInserted = 0;
        db.beginTransaction();
        long login_account = LocalPreferences.getUid(getContext());
        try {
            numInserted = values.length;
            for (int i = 0; i < numInserted; i++) {
                if (values[i] == null) {
                    continue;
                }
                values[i].put("login_account", login_account);
                values[i].put("table_version", 88);
                db.insert(table, null, values[i]);
            }
            db.setTransactionSuccessful();
            if (numInserted > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }
        return numInserted;
    }

    /**
     * Only FUNCTION_CACHE is handled here: the Bundle carries the Uri under "uri", plus
     * "selection", "selectionArgs" and "contentValues", and the result is null. Other method names
     * fall through to ContentProvider.call.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        if (FUNCTION_CACHE.equals(method)) {
            deleteTHENbulkInsert((Uri) extras.getParcelable("uri"),
                                 extras.getString("selection"),
                                 extras.getStringArray("selectionArgs"),
                                 (ContentValues[]) extras.getParcelableArray("contentValues"));
            return null;
        } else {
            return super.call(method, arg, extras);
        }
    }

    //call接口
    public synchronized void deleteTHENbulkInsert(Uri uri, String selection, String[] selectionArgs, ContentValues[] values) {
        // Replaces a set of rows: the delete and the inserts share one transaction, so an
        // exception in either rolls back both. Selection handling matches delete(), and inserted
        // rows are stamped like bulkInsert(). Because the method is synchronized, it cannot
        // interleave with delete, insert or update on this provider instance.
        int count = 0;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("Couldn't open db for " + uri);
        }
        String table = getTableName(uri);
        // Fetched once before the transaction and reused for every inserted row.
        long login_account = LocalPreferences.getUid(getContext());
        try {
            db.beginTransaction();
            //先delete
            if (sUriMatcher.match(uri) % 2 != 0) {
                String rowID = uri.getPathSegments().get(1);
                selection = "_id" + "=" + rowID
                          + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
            }
            // Null becomes "1", so after appendUser the delete clears all of the current account's
            // rows in the table before the new set is inserted.
            if (null == selection) {
                selection = "1";
            }
            selection = appendUser(selection);
            count = db.delete(table, selection, selectionArgs);
            //再insert
            int numInserted = values.length;
            for (int i = 0; i < numInserted; i++) {
                if (values[i] == null) {
                    continue;
                }
                values[i].put("login_account", login_account);
                values[i].put("table_version", 88);
                db.insert(table, null, values[i]);
            }
            db.setTransactionSuccessful();
            // One notification covers both steps. It fires if anything was deleted or the value
            // array was non-empty, with null entries counted.
            if (count + numInserted > 0) {
                notifyUriChange(uri);
            }
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Inserts one row stamped with the current uid and table_version 88 and returns its URI. The
     * result is built from the registered collection URI, so inserting through either ".../draft"
     * or ".../draft/5" gives ".../draft/17" for new row 17.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long rowId = 0;
        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String table = getTableName(uri);
            values.put("login_account", LocalPreferences.getUid(getContext()));
            values.put("table_version", 88);
            rowId = db.insert(table, null, values);
            db.setTransactionSuccessful();
            // db.insert reports failure as -1; the method then returns null without notifying.
            if (rowId <= -1) {
                return null;
            }
            // The notification goes to the new row's URI, so observers of the collection URI
            // receive it only if they registered for descendants.
            uri = ContentUris.withAppendedId(getUri(uri), rowId);
            notifyUriChange(uri);
        } finally {
            db.endTransaction();
        }
        return uri;
    }

    /**
     * Updates the current account's rows matched by the selection, narrowed to one _id for row
     * URIs as in delete(). A null selection needs no "1" here, because appendUser alone yields
     * "login_account=<uid>".
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        SQLiteDatabase db = cacheDBHelper.getWritableDatabase();
        int count = 0;
        try {
            db.beginTransaction();
            String table = getTableName(uri);
            if (sUriMatcher.match(uri) % 2 != 0) {
                String rowID = uri.getPathSegments().get(1);
                selection = "_id" + "=" + rowID
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                + ")" : "");
            }
            selection = appendUser(selection);

            // Stamping login_account and table_version into the values rewrites both columns on
            // every updated row.
            values.put("login_account", LocalPreferences.getUid(getContext()));
            values.put("table_version", 88);
            count = db.update(table, values, selection, selectionArgs);
            if (count > 0) {
                notifyUriChange(uri);
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Builds the account filter that every query and write passes through. Example with uid 42:
     * "name=?" gives "login_account=42 AND (name=?)", while null or "" gives just
     * "login_account=42". The parentheses keep an OR inside the caller's selection from bypassing
     * the account filter.
     */
    private String appendUser(String selection) {
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append("login_account");
        selectionBuilder.append('=');
        selectionBuilder.append(LocalPreferences.getUid(getContext()));
        if (selection != null && selection.length() > 0) {
            selectionBuilder.append(" AND ");
            selectionBuilder.append('(');
            selectionBuilder.append(selection);
            selectionBuilder.append(')');
        }
        return selectionBuilder.toString();
    }

    /**
     * Resolves a URI to its table by halving the match code, so the row and collection URIs of one
     * entry map to the same table. Unregistered URIs throw IllegalArgumentException, which the
     * CRUD methods let propagate.
     */
    private String getTableName(Uri uri) {
        int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(uriType / 2).tableName;
    }

    /**
     * Returns the registered collection URI for either form, dropping any row id; insert appends
     * the new id to it.
     */
    private Uri getUri(Uri uri) {
        int uriType = sUriMatcher.match(uri);
        if (uriType < 0) {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        return sItems.get(uriType / 2).uri;
    }

}
