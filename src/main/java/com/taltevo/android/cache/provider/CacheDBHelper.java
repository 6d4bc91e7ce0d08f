/*
 * Opens and shapes the local SQLite cache database through one shared SQLiteOpenHelper.
 * getInstance hands out a single helper, and SQLiteOpenHelper calls onCreate, onUpgrade or
 * onDowngrade when the file's stored version differs from DATABASE_VERSION. createTables holds the
 * whole schema as CREATE ... IF NOT EXISTS statements, so every lifecycle path ends by calling it.
 * An upgrade keeps only the tables named in keepTables: it renames them to underscore-prefixed
 * copies, drops every other table, index and view, rebuilds the schema, copies back the columns
 * both versions share, and then drops the copies. A downgrade keeps nothing and rebuilds empty
 * tables.
 */
package com.taltevo.android.cache.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;

/**
 * 使用 {@link SQLiteDatabase}，建议直接使用{@link #getReadableDatabase()}和 {@link #getWritableDatabase()}
 * 这两个函数可以多次调用，不需要自己去new
 */

public class CacheDBHelper extends SQLiteOpenHelper {

    private static final String TAG = CacheDBHelper.class.getSimpleName();

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME_TALTEVO = "taltevo.db";

    /**
     * 管理员审批表
     */
    private static final String CREATE_TABLE_GROUP_MANAGER_APPLY = "create table if not exists "
            + TableNames.TABLE_GROUP_MANAGER_APPLY + " ("
            + "_id integer primary key autoincrement, "
            + "op_request_id bigint, "
            + "group_id bigint, "
            + "group_name text, "
            + "requestor_uid bigint, "
            + "requestor_name text, "
            + "requestor_avatar text, "
            + "requestor_avatar_url text, "
            + "requestor_comment text, "
            + "operation_type text, "
            + "status text, "
            + "operator_uid bigint, "
            + "process_message text, "
            + "create_time text, "
            + "process_time text, "
            + "login_account bigint, "
            + "table_version integer); ";

    /**
     * 群组成员审批表
     */
    private static final String CREATE_TABLE_GROUP_MEMBER_APPLY = "create table if not exists "
            + TableNames.TABLE_GROUP_MEMBER_APPLY + " ("
            + "_id integer primary key autoincrement, "
            + "id bigint, "
            + "group_id bigint, "
            + "group_name text, "
            + "member_type text, "
            + "member_id bigint, "
            + "member_role bigint, "
            + "member_nickname text, "
            + "member_avatar text, "
            + "member_avatar_url text, "
            + "member_status int, "
            + "inviter_uid bigint, "
            + "inviter_nickname text, "
            + "inviter_avatar text, "
            + "inviter_avatar_url text, "
            + "invite_time bigint, "
            + "create_time bigint, "
            + "approve_time bigint, "
            + "phone_private_flag int, "
            + "cell_phone text, "
            + "mute_notification_flag int, "
            + "login_account bigint, "
            + "table_version integer); ";



    /**
     * 群组表
     */
    private static final String CREATE_TABLE_NEIGHBOR_GROUP = "create table if not exists "
            + TableNames.TABLE_NEIGHBOR_GROUP + " ("
            + "_id integer primary key autoincrement, "
            + "group_id bigint, "
            + "owning_forum_id bigint, "
            + "name text, "
            + "alias text, "
            + "avatar text, "
            + "avatar_url  text, "
            + "description text, "
            + "creator_uid bigint, "
            + "create_time text, "
            + "private_flag integer, "
            + "join_policy integer, "
            + "member_count bigint, "
            + "tag text, "
            + "category_id bigint, "
            + "category_name text, "
            + "member_of integer default 0, "
            + "member_status integer, "
            + "member_nick_name text, "
            + "member_role bigint, "
            + "phone_private_flag integer, "
            + "mute_notification_flag integer, "
            + "member_group_privileges text, "
            + "member_forum_privileges text, "
            + "discriminator text, "
            + "is_name_empty_before integer, "
            + "org_id bigint, "
            + "login_account bigint, "
            + "table_version integer); ";


    /**
     * Holds two integer keys and two text keys beside cache_content; draft_index in createTables
     * covers login_account with the integer pair only. Not in keepTables, so an upgrade drops
     * stored drafts.
     */
    private static final String CREATE_TABLE_DRAFT = "CREATE TABLE IF NOT EXISTS "
            + TableNames.TABLE_DRAFT + " ("
            + "_id integer primary key autoincrement, "
            + "cache_main_key integer, "
            + "cache_sub_key integer, "
            + "cache_main_key_text text, "
            + "cache_sub_key_text text, "
            + "cache_content text, "
            + "login_account bigint, "
            + "table_version integer); " ;

    /**
     * Tables whose rows survive onUpgrade. createTemporaryTables renames each to the same name
     * with a leading underscore, and insertDatas copies it back by column name. A table left out
     * of this list loses its rows at the next version bump. A listed name that createTables does
     * not build has no new table, so the shared-column set is empty, nothing is copied, and the
     * renamed copy is dropped.
     */
    private static String[]keepTables = new String[]{TableNames.TABLE_GROUP_MANAGER_APPLY,
            "table_conversation_message",
            "table_session_store",
            "table_message_snapshot",
            "table_base_message",
            "table_assist_info",
            "table_path_config",
            "table_entity",
            "table_scene"
    };

    /**
     * Shared helper built by getInstance on first use; destroyInstance closes it but leaves this
     * reference set, so later getInstance calls return the same object.
     */
    private static  CacheDBHelper mInstance = null;
    /**
     * 数据库版本
     */

    public static final int DATABASE_VERSION = 79;

    /**公共字段*/
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    /**
     * Every table createTables builds declares both this column and login_account; this class
     * never reads or writes their values.
     */
    public static final String KEY_TABLE_VERSION = "table_version";

    /**
     * Names shared with callers outside this class. createTables takes only TABLE_NEIGHBOR_GROUP,
     * TABLE_DRAFT and the two apply-table names from here and writes its other table names as
     * literals, so renaming a constant does not rename those tables.
     */
    public static final class TableNames {


        /**
         * A view name. On upgrade or downgrade, any view found in sqlite_master is removed with
         * DROP view, because the drop statements take their object type from that row.
         */
        public static final String VIEW_APPLY_AND_USER_FAMILY = "view_apply_and_user";

        public static final String TABLE_DRAFT = "table_draft";

        public static final String TABLE_SERVICE_LAUNCHPAD = "table_service_launchpad";

        public static final String TABLE_SERVICE_CATEGORY_CACHE = "table_service_category_cache";

        public static final String TABLE_ASSESSMENT = "table_assessment";

        public static final String TABLE_NEIGHBOR = "table_neighbor";

        public static final String TABLE_NEIGHBOR_GROUP = "table_neighbor_group";


        public static final String TABLE_FORUM_TOPIC = "table_forum_topic";

        public static final String TABLE_FORUM_COMMENT = "table_forum_comment";

        public static final String TABLE_FORUM_MEDIA = "table_forum_media";

        public static final String TABLE_SEARCH_HISTORY = "table_search_history";

        public static final String TABLE_PUSH_RECORD = "table_push_record" ;

        public static final String TABLE_DOORPLATE = "table_doorplate" ;
        
        public static final String TABLE_YELLOW_PAGE_CACHE = "yellow_page_cache";

        public static final String TABLE_GROUP_MANAGER_APPLY = "table_group_manager_apply";

        public static final String TABLE_GROUP_MEMBER_APPLY = "table_group_member_apply";

    }

    /**
     * Private so that getInstance is the only way to get a helper. SQLiteOpenHelper opens nothing
     * here; on the first get...Database call it compares the file's stored version with
     * DATABASE_VERSION and runs onCreate, onUpgrade or onDowngrade. Raising DATABASE_VERSION
     * therefore runs onUpgrade on existing installs and empties every table not in keepTables.
     */
    private CacheDBHelper(Context context) {
        super(context, DATABASE_NAME_TALTEVO, null, DATABASE_VERSION);
    }

    /**
     * Lazily creates the single helper with double-checked locking on the class object. Only the
     * context passed on the first call is used; later calls ignore their argument and return the
     * stored helper.
     */
    public static CacheDBHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CacheDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new CacheDBHelper(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Closes the shared helper's open database. The reference stays in mInstance, and
     * SQLiteOpenHelper opens the file again on the next get...Database call, so this releases the
     * connection rather than ending the singleton.
     */
    public static synchronized void destroyInstance(){
        if (mInstance != null) {
            mInstance.close();
        }
    }

    /**
     * Runs only for a new database file, which has no old tables to migrate, so building the
     * schema is all that is needed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        ELog.d(TAG, "onCreate");
        createTables(db);
    }

    /**
     * The order matters. Kept tables are renamed aside before dropUnkeepTable runs, since that
     * method spares only underscore-prefixed names. createTables then builds the new schema,
     * insertDatas needs both the new table and the renamed copy to exist, and the copies are
     * dropped last. SQLiteOpenHelper runs this inside its own transaction, so an exception in any
     * step rolls back the whole migration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a real version increase migrates; otherwise createTables just adds missing tables
        // and indexes without touching existing rows.
        if(oldVersion<newVersion){
            //预先创建临时表
            createTemporaryTables(db);

            // Removes every table, index, view and trigger whose name has no leading underscore.
            // This includes the indexes that moved with the renamed tables, which frees their
            // names so createTables can build them again on the new tables.
            dropUnkeepTable(db);
            //创建新表
            createTables(db);

            // Copies the shared columns of each kept table from its underscore copy into the
            // freshly created table.
            insertDatas(db);

            // Drops the underscore copies; any column that insertDatas did not carry over is lost
            // at this point.
            deleteTemTables(db);

        }else{
            createTables(db);
        }
    }

    /**
     * Overrides SQLiteOpenHelper's default, which throws on a downgrade. Nothing is migrated:
     * every object except android_metadata and sqlite_sequence is dropped, including any
     * underscore tables, and the current schema is rebuilt empty.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        clearAllTableInfo(db);
        createTables(db);
    }

    /**
     * Pairs each keepTables name with the underscore name also built by createTemporaryTables and
     * deleteTemTables; all three must form it the same way or the copy is never found.
     */
    private void insertDatas(SQLiteDatabase db) {
       for(String table:keepTables){
           insertDatas(db,table,"_"+table);
       }
    }

    /**
     * Builds one INSERT ... SELECT over the columns present in both the renamed copy and the new
     * table. Columns removed from the new schema are left behind. Columns added to it get their
     * declared default, or NULL, in copied rows. If the old database never had the table, the
     * missing copy reports no columns and nothing is copied.
     */
    private void insertDatas(SQLiteDatabase db,String newTableName,String tmpTableName) {
       ArrayList<String>columnNames1 = getColumnNames(db,tmpTableName);
       ArrayList<String>columnNames2 = getColumnNames(db,newTableName);
        if(columnNames1==null){
            return;
        }
        //求交集(新表不包含列名的列，不能创建)
        columnNames1.retainAll(columnNames2);
        //没有可迁移的列（如临时表不存在）时跳过
        if(columnNames1.isEmpty()){
            return;
        }
        // Joins the shared names with commas in the temporary table's column order; the same
        // string is used on both sides of the statement, so each value lands in its like-named
        // column.
        StringBuffer commaSepString1 = new StringBuffer();
        for (String columnName: columnNames1){
            commaSepString1.append(columnName);
            commaSepString1.append(",");
        }
        // Removes the trailing comma. For [_id, json] the buffer holds "_id,json," and becomes
        // "_id,json"; the list is known to be non-empty here.
        if(commaSepString1.lastIndexOf(",")==commaSepString1.length()-1){
            commaSepString1.deleteCharAt(commaSepString1.lastIndexOf(","));
        }
        commaSepString1.toString();

        String columnNameStr = commaSepString1.toString();
        // For table_session_store this yields INSERT INTO
        // table_session_store(_id,login_account,...) SELECT _id,login_account,... FROM
        // _table_session_store. Because _id is copied too, migrated rows keep their original
        // primary keys.
        String updateString = "INSERT INTO "+newTableName+"("+columnNameStr +") SELECT "+columnNameStr+" FROM "+tmpTableName;
        db.execSQL(updateString);
    }

    /**
     * Drops every schema object except the underscore-prefixed copies made by
     * createTemporaryTables and the two system tables; it differs from clearAllTableInfo only by
     * the underscore check.
     */
    private void dropUnkeepTable(SQLiteDatabase db) {
        String[] sqlArray = null;
        // sqlite_master lists tables, indexes, views and triggers, each with its type, which
        // becomes the keyword of the DROP statement.
        Cursor cursor = db.rawQuery("SELECT type,name FROM sqlite_master", null);
        if (null != cursor) {
            // Sized to the full row count; skipped rows leave null slots, which the execution loop
            // below passes over.
            sqlArray = new String[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                String type = cursor.getString(0);
                String name = cursor.getString(1);
                //临时表不删除
                if(name.startsWith("_")){
                    continue;
                }
                // Android keeps the database's locale in this table, so it is left in place.
                if (name.equals("android_metadata")) {
                    continue;
                }

                // SQLite's internal AUTOINCREMENT counter table cannot be dropped, so issuing DROP
                // for it would throw.
                if (name.equals("sqlite_sequence")) {
                    continue;
                }
                // Produces, for example, "DROP table IF EXISTS table_banners" or "DROP index IF
                // EXISTS draft_index". IF EXISTS matters because dropping a table also drops its
                // indexes and triggers, so a statement collected for one of those may find it
                // already gone.
                sqlArray[index++] = String.format("DROP %s IF EXISTS %s",
                        type, name);
            }
        }
        // The statements are collected first and run only after this cursor over sqlite_master is
        // closed, so the schema is not changed while it is being read.
        Utils.close(cursor);//close

        if (null != sqlArray) {
            for (String sql : sqlArray) {
                if (null == sql) {
                    continue;
                }
                db.execSQL(sql);
            }
        }
    }

    /**
     * Every statement uses IF NOT EXISTS. On a database that already has some of these objects,
     * only the missing ones are created, and existing tables keep their rows and their old column
     * lists. A changed column list therefore reaches existing installs only through an upgrade
     * that drops the table first.
     */
    public void createTables(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE_NEIGHBOR_GROUP);
        // Indexes group rows by account.
        db.execSQL("CREATE INDEX IF NOT EXISTS neighbor_account_index on " + TableNames.TABLE_NEIGHBOR_GROUP + "(" + KEY_LOGIN_ACCOUNT + ");");

        db.execSQL(CREATE_TABLE_DRAFT);
        // Composite index led by login_account, so it also serves filters on login_account alone
        // or with cache_main_key; the text keys are not indexed.
        db.execSQL("CREATE INDEX IF NOT EXISTS draft_index on " + TableNames.TABLE_DRAFT + "(" + KEY_LOGIN_ACCOUNT + ", " + "cache_main_key" + ", " + "cache_sub_key" + ");");

        // In keepTables: its rows survive an upgrade, but only through the columns the old and new
        // definitions share.
        db.execSQL("create table if not exists "
                + "table_base_message" + " ( "
                + "_id integer primary key autoincrement, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer, "
                + "app_id bigint, "
                + "store_sequence bigint, "
                + "json text );");

        // Not in keepTables, like most tables below. An upgrade drops it with its cached rows, so
        // it is empty after createTables recreates it.
        db.execSQL("create table if not exists "
                + "table_neighbor_apt" + " ("
                + "_id integer primary key autoincrement, "
                + "community_id bigint, "
                + "building text, "
                + "count integer, "
                + "bundles text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists "
                + "table_post_cache" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "post_id bigint, "
                + "parent_post_id bigint, "
                + "forum_id bigint, "
                + "community_id bigint, "
                + "creator_uid bigint, "
                + "crator_display_name text, "
                + "creator_avatar_uri text, "
                + "creator_avatar_url text, "
                + "creator_admin_flag integer, "
                + "creator_tag text, "
                + "target_tag text, "
                + "content_category bigint, "
                + "action_category bigint, "
                + "visible_region_type integer, "
                + "visible_region_id bigint, "
                + "longitude text, "
                + "latitude text, "
                + "subject text, "
                + "content_type bigint, "
                + "content text, "
                + "embedded_appid bigint, "
                + "embedded_id bigint, "
                + "embedded_json text, "
                + "is_forwarded integer, "
                + "child_count integer, "
                + "foward_count integer, "
                + "like_count bigint, "
                + "dislike_count bigint, "
                + "update_time text, "
                + "create_time text, "
                + "attachments text, "
                + "assigned_flag integer, "
                + "forum_name text, "
                + "like_flag integer, "
                + "share_url text, "
                + "view_type bigint, "
                + "content_view_type int, "
                + "embed_view_type int, "
                + "favorite_flag int, "
                + "floor_number bigint, "
                + "private_flag integer, "
                + "media_display_flag integer, "
                + "post_tag_flag text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        // The manager-apply table is the one keepTables entry taken from TableNames; the
        // member-apply table built next is not kept.
        db.execSQL(CREATE_TABLE_GROUP_MANAGER_APPLY);
        db.execSQL(CREATE_TABLE_GROUP_MEMBER_APPLY);
        // Kept across upgrades, together with the session store, snapshot and assist-info tables
        // that follow.
        db.execSQL("create table if not exists "
                + "table_conversation_message" + " ( "
                + "_id integer primary key autoincrement, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer, "
                + "session_identifier text, "
                + "sender bigint, "
                + "body_type text, "
                + "store_sequence bigint, "
                + "create_time bigint, "
                + "is_remote integer, "
                + "state integer, "
                + "is_read integer, "
                + "json text );");
        // Indexes login_account with session_identifier, the same pair that session_store_index
        // and assist_info_index2 cover.
        db.execSQL("CREATE INDEX IF NOT EXISTS conversation_message_index on "
                + "table_conversation_message" + "("
                + KEY_LOGIN_ACCOUNT + "," + "session_identifier" + ");");

        db.execSQL("create table if not exists "
                + "table_session_store" + " ( "
                + "_id integer primary key autoincrement, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer, "
                + "session_identifier text, "
                + "json text );");
        db.execSQL("CREATE INDEX IF NOT EXISTS session_store_index on "
                + "table_session_store" + "(" + KEY_LOGIN_ACCOUNT + "," + "session_identifier" + ");");

        // Kept across upgrades; message_snapshot_index below covers login_account, type and key in
        // that order, so a filter on key without type cannot use its later column.
        db.execSQL("create table if not exists "
                + "table_message_snapshot" + " ( "
                + "_id integer primary key autoincrement, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer, "
                + "title text, "
                + "content text, "
                + "state integer, "
                + "icon text, "
                + "icon_background integer, "
                + "unread_count integer, "
                + "time bigint, "
                + "weight integer, "
                + "type integer, "
                + "key text, "
                + "object text, "
                + "peer_channel_token bigint, "
                + "is_mute int, "
                + "message_type text  );");
        db.execSQL("CREATE INDEX IF NOT EXISTS message_snapshot_index on "
                + "table_message_snapshot"
                + "(" + KEY_LOGIN_ACCOUNT + "," + "type" + "," + "key" + ");");

        db.execSQL("create table if not exists "
                + "table_assist_info" + " ( "
                + "_id integer primary key autoincrement, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer, "
                + "short_key text, "
                + "session_identifier text, "
                + "tag_key text, "
                + "tag_value text );");

        // This table and the one at the next index each get two indexes led by login_account: one
        // with short_key, the other with session_identifier.
        db.execSQL("CREATE INDEX IF NOT EXISTS assist_info_index on "
                + "table_assist_info"
                + "(" + KEY_LOGIN_ACCOUNT + "," + "short_key" + ");");
        db.execSQL("CREATE INDEX IF NOT EXISTS assist_info_index2 on "
                + "table_assist_info"
                + "(" + KEY_LOGIN_ACCOUNT + "," + "session_identifier" + ");");

        db.execSQL("create table if not exists "
                + "table_launchpad_layout" + " ("
                + "_id integer primary key autoincrement, "
                + "scene_token text, "
                + "layout_id bigint, "
                + "version_code bigint, "
                + "layout_name text, "
                + "group_json text, "
                + "display_name text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");
        // This index and launchpad_items_index are the only ones here not led by login_account, so
        // each spans the rows of all accounts.
        db.execSQL("CREATE INDEX IF NOT EXISTS layout_name_index on "
                + "table_launchpad_layout"
                + "(" + "layout_name" + ");");

        db.execSQL("create table if not exists "
                + "table_launchpad_items" + " ("
                + "_id integer primary key autoincrement, "
                + "scene_token text, "
                + "path text, "
                + "instance_config text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");
        // Covers scene_token, path and instance_config in that order; a lookup on path alone
        // cannot use it.
        db.execSQL("CREATE INDEX IF NOT EXISTS launchpad_items_index on "
                + "table_launchpad_items"
                + "(" + "scene_token"
                + "," + "path"
                + "," + "instance_config" + ");");

        db.execSQL("create table if not exists "
                + "table_banners" + " ("
                + "_id integer primary key autoincrement, "
                + "scene_token text, "
                + "path text, "
                + "item_group text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists " + "table_recommends" + " ("
                + "_id integer primary key autoincrement, "
                + "type integer, "
                + "id bigint, "
                + "json_string text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        // Kept across upgrades. login_account is declared integer rather than bigint here, but
        // SQLite gives both INTEGER affinity, so account values are stored the same way.
        db.execSQL("create table if not exists "
                + "table_path_config" + " ( "
                + "_id integer primary key autoincrement, "
                + "namespace text, "
                + "type integer, "
                + "version integer, "
                + "path text, "
                + "name text, "
                + "icon text, "
                + "remark text, "
                + KEY_LOGIN_ACCOUNT + " integer, "
                + KEY_TABLE_VERSION + " integer );");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + "table_qrcode" + "("
                + "_id integer primary key autoincrement, "
                + "qrid text, "
                + "logoUri text, "
                + "logoUrl text, "
                + "description text, "
                + "expireTime bigint, "
                + "actionType text, "
                + "actionData text, "
                + "status text, "
                + "createTime bigint, "
                + "url text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        // Kept across upgrades; the scene table further down is the other keepTables entry in this
        // part of the schema.
        db.execSQL("create table if not exists "
                + "table_entity" + " ("
                + "_id integer primary key autoincrement, "
                + "id bigint, "
                + "entity_type text, "
                + "avatar text, "
                + "display_name text, "
                + "json text, "
                + "community_type integer, "
                + "community text, "
                + "community_id bigint, "
                + "region text, "
                + "region_id bigint, "
                + "default_forum_id bigint, "
                + "feedback_forum_id bigint, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists "
                + "table_yellow_page" + " ("
                + "_id integer primary key autoincrement, "
                + "id bigint, "
                + "entity_type integer, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        // Last keepTables table in the schema; every table created after it is emptied on each
        // upgrade.
        db.execSQL("create table if not exists "
                + "table_scene" + " ("
                + "_id integer primary key autoincrement, "
                + "scene_token text, "
                + "scene_type text, "
                + "entity_type text, "
                + "entity_content text, "
                + "name text, "
                + "alias text, "
                + "avatar_uri text, "
                + "avatar_url text, "
                + "community_type integer, "
                + "status integer, "
                + "community_id bigint, "
                + "community_name text, "
                + "title_name text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        // Like most tables here, it has no index, so lookups on id, user_id or section scan the
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "table_contact" + "("
                + "_id integer primary key autoincrement, "
                + "id bigint, "
                + "user_id bigint, "
                + "detail_id bigint, "
                + "api_key text, "
                + "section text, "
                + "order_key text, "
                + "avatar text, "
                + "display_name text, "
                + "subname text, "
                + "description text, "
                + "phone text, "
                + "job_position text, "
                + "contact_json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists "
                + "table_topic_query_filter" + " ("
                + "_id integer primary key autoincrement, "
                + "id bigint, "
                + "parent_id bigint, "
                + "name text, "
                + "description text, "
                + "avatar text, "
                + "avatar_url text, "
                + "action_url text, "
                + "default_flag integer, "
                + "leaf_flag integer, "
                + "scene_token text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists "
                + "table_topic_send_scope" + " ("
                + "_id integer primary key autoincrement, "
                + "id bigint, "
                + "parent_id bigint, "
                + "name text, "
                + "avatar text, "
                + "avatar_url text, "
                + "description text, "
                + "scene_token text, "
                + "forum_id bigint, "
                + "target_tag text, "
                + "leaf_flag integer, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists "
                + "table_bulletin_filter_cache" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "id bigint, "
                + "name text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_activity" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + "activity_id bigint, "
                + "post_id bigint, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_wifi_setting_list_cache" + " ("
                + "_id integer primary key autoincrement, "
                + "id bigint, "
                + "owner_type text, "
                + "owner_id bigint, "
                + "ssid text, "
                + "creator_uid bigint, "
                + "delete_uid bigint, "
                + "key_create_time bigint, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_news_cache" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "tag text, "
                + "token text, "
                + "title text, "
                + "release_time text, "
                + "author text, "
                + "source text, "
                + "cover_url text, "
                + "content_abstract text, "
                + "like_count integer, "
                + "child_count integer, "
                + "top_flag integer, "
                + "like_flag integer, "
                + "source_url text, "
                + "content_url text, "
                + "content text, "
                + "view_count integer, "
                + "comment_flag integer, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists " + "table_aclink_log" + " ("
                + "_id integer primary key autoincrement, "
                + "user_id bigint, "
                + "door_id bigint, "
                + "key_id bigint, "
                + "auth_id bigint, "
                + "namespace_id integer, "
                + "log_time bigint, "
                + "event_type bigint, "
                + "remark text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_activity_category" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_service_alliance" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_activity_promotion_entity" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_biz_promotion_entity" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_apartment" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + "keyword text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_approval" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "template_json text, "
                + "form_values_json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        db.execSQL("create table if not exists "
                + "table_group_members" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "member_id bigint, "
                + "member_nickname text, "
                + "member_json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists " + "table_map" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "json text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer);");

        // Month and day punch statuses live in separate tables keyed by year/month and
        // year/month/day; neither is indexed.
        db.execSQL("create table if not exists "
                + "table_punch_month_status" + " ("
                + "_id integer primary key autoincrement, "
                + "year integer, "
                + "month integer, "
                + "json_status text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        db.execSQL("create table if not exists "
                + "table_punch_day_status" + " ("
                + "_id integer primary key autoincrement, "
                + "year integer, "
                + "month integer, "
                + "day integer, "
                + "json_status text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");

        // Last table built. A table appended here appears on existing installs only when
        // createTables runs again, which in this class happens through onUpgrade or onDowngrade
        // after DATABASE_VERSION changes.
        db.execSQL("create table if not exists " + "table_community_scene" + " ("
                + "_id integer primary key autoincrement, "
                + "api_key text, "
                + "scene_token text, "
                + "scene_json text, "
                + "scene_name text, "
                + KEY_LOGIN_ACCOUNT + " bigint, "
                + KEY_TABLE_VERSION + " integer); ");
    }

    /**
     * Drops every table, index, view and trigger, including underscore copies, keeping only
     * android_metadata and sqlite_sequence. onDowngrade uses it and calls createTables afterward;
     * callers using it directly must rebuild the schema themselves.
     */
    public void clearAllTableInfo(SQLiteDatabase db) {
        String[] sqlArray = null;
        Cursor cursor = db.rawQuery("SELECT type,name FROM sqlite_master", null);
        if (null != cursor) {
            sqlArray = new String[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                String type = cursor.getString(0);
                String name = cursor.getString(1);
                if (name.equals("android_metadata")) {
                    continue;
                }

                if (name.equals("sqlite_sequence")) {
                    continue;
                }
                // Same statement form as in dropUnkeepTable; IF EXISTS covers indexes and triggers
                // already removed with their table.
                sqlArray[index++] = String.format("DROP %s IF EXISTS %s",
                        type, name);
            }
        }
        Utils.close(cursor);//close

        if (null != sqlArray) {
            for (String sql : sqlArray) {
                if (null == sql) {
                    continue;
                }
                db.execSQL(sql);
            }
        }
    }


    /**
     * First step of onUpgrade. It moves each existing kept table, with its rows and indexes, to
     * the underscore name, so the following drop pass skips it.
     */
    private void createTemporaryTables(SQLiteDatabase db) {
       for(String table:keepTables){
            String tmpTable = "_"+table;
            // Checks for a real table first, because ALTER TABLE ... RENAME on a name that does
            // not exist would throw and abort the upgrade.
            String SQL_CHECK_IS_EXIST = "SELECT type,name FROM sqlite_master where type='table' AND name='"+table+"'";
            Cursor cursor = db.rawQuery(SQL_CHECK_IS_EXIST,null);
            if(cursor!=null && cursor.getCount()!=0){
                // Indexes follow the renamed table but keep their names, which is why
                // dropUnkeepTable still finds and drops them.
                String createTableSql = "ALTER TABLE "+table+" RENAME TO "+tmpTable;
                db.execSQL(createTableSql);
            }
           Utils.close(cursor);
        }

    }

    /**
     * 获取列名
     *
     */
    protected ArrayList<String> getColumnNames(SQLiteDatabase db, String tableName) {
        ArrayList<String> table = new ArrayList<String>();
        String SQL_GET_ALL_COLUMN_NAMES = "PRAGMA table_info(" + tableName + ")";

        Cursor c = null;
        try {
            c = db.rawQuery(SQL_GET_ALL_COLUMN_NAMES, null);

            // no cursor: return the empty list
            if (c == null) {
                // An empty list here makes insertDatas skip the copy, just as a missing table
                // does.
                return table;
            }

            int columnIndexName = c.getColumnIndex("name");
            // -1 will be returned if the column does not exist
            if (-1 == columnIndexName) {
                // Null tells insertDatas to skip the table entirely.
                return null;
            }

            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                table.add(c.getString(columnIndexName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(c);
        }
        return table;
    }

    /**
     * Last step of onUpgrade; after it the database holds only the new schema plus the copied
     * rows.
     */
    private void deleteTemTables(SQLiteDatabase db){
        for(String table:keepTables){
            String tmpTable = "_"+table;
            // IF EXISTS is needed because a kept table absent from the old database never got an
            // underscore copy.
            String sql = "DROP TABLE IF EXISTS "+tmpTable;
            db.execSQL(sql);
        }
    }
}
