/*
 * Defines the SQLite table that stores PathConfig records and converts between those rows and
 * PathConfig objects. SQL_CREATE_TABLE creates the table, PROJECTION lists the columns to query,
 * build reads one cursor row into a PathConfig, and toContentValues prepares a PathConfig for
 * insert or update. The INDEX constants are positions in PROJECTION, so they must change together
 * with it.
 */
package com.taltevo.android.browser;

import android.content.ContentValues;
import android.database.Cursor;

public class PathConfigBuilder {
    public static final String TABLE_NAME = "table_path_config";

    public static final String KEY_ID = "_id"; //索引
    public static final String KEY_NAMESPACE = "namespace";//命名空间
    public static final String KEY_TYPE = "type";//类型
    public static final String KEY_VERSION = "version"; //版本
    public static final String KEY_PATH = "path"; //路径
    public static final String KEY_NAME = "name"; //名称
    public static final String KEY_ICON = "icon"; //图标
    public static final String KEY_REMARK = "remark"; //备注
    public static final String KEY_LOGIN_ACCOUNT = "login_account"; //登录账号
    public static final String KEY_TABLE_VERSION = "table_version"; //表版本

    /**
     * Order matters: build reads by position, so a query must use this array or the same column
     * order.
     */
    public static final String[] PROJECTION = {
            KEY_ID,
            KEY_NAMESPACE,
            KEY_TYPE,
            KEY_VERSION,
            KEY_PATH,
            KEY_NAME,
            KEY_ICON,
            KEY_REMARK,
            KEY_LOGIN_ACCOUNT,
            KEY_TABLE_VERSION
    };

    /**
     * Each index equals its key's position in PROJECTION, e.g. KEY_PATH is element 4.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_NAMESPACE = 1;
    private static final int INDEX_TYPE = 2;
    private static final int INDEX_VERSION = 3;
    private static final int INDEX_PATH = 4;
    private static final int INDEX_NAME = 5;
    private static final int INDEX_ICON = 6;
    private static final int INDEX_REMARK = 7;
    private static final int INDEX_LOGIN_ACCOUNT = 8;
    private static final int INDEX_TABLE_VERSION = 9;

    /**
     * "if not exists" lets this run on every database open without failing once the table exists.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ( "
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_NAMESPACE + " text, "
            + KEY_TYPE + " integer, "
            + KEY_VERSION + " integer, "
            + KEY_PATH + " text, "
            + KEY_NAME + " text, "
            + KEY_ICON + " text, "
            + KEY_REMARK + " text, "
            + KEY_LOGIN_ACCOUNT + " integer, "
            + KEY_TABLE_VERSION + " integer"
            + " );";

    /**
     * Expects a cursor queried with PROJECTION and already moved to a row; it does not move the
     * cursor itself.
     */
    public static PathConfig build(Cursor cursor){
        PathConfig pathConfig = new PathConfig();
        pathConfig._id = cursor.getInt(INDEX_ID);
        pathConfig.namespace = cursor.getString(INDEX_NAMESPACE);
        pathConfig.type = cursor.getInt(INDEX_TYPE);
        pathConfig.version = cursor.getInt(INDEX_VERSION);
        pathConfig.path = cursor.getString(INDEX_PATH);
        pathConfig.name = cursor.getString(INDEX_NAME);
        pathConfig.icon = cursor.getString(INDEX_ICON);
        pathConfig.remark = cursor.getString(INDEX_REMARK);
        pathConfig.loginAccount = cursor.getInt(INDEX_LOGIN_ACCOUNT);
        pathConfig.tableVersion = cursor.getInt(INDEX_TABLE_VERSION);
        return pathConfig;
    }

    /**
     * Leaves out _id, so an insert gets an autoincremented id and an update does not overwrite the
     * key.
     */
    public static ContentValues toContentValues(PathConfig pathConfig){
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAMESPACE, pathConfig.namespace);
        contentValues.put(KEY_TYPE, pathConfig.type);
        contentValues.put(KEY_VERSION, pathConfig.version);
        contentValues.put(KEY_PATH, pathConfig.path);
        contentValues.put(KEY_NAME, pathConfig.name);
        contentValues.put(KEY_ICON, pathConfig.icon);
        contentValues.put(KEY_REMARK, pathConfig.remark);
        contentValues.put(KEY_LOGIN_ACCOUNT, pathConfig.loginAccount);
        contentValues.put(KEY_TABLE_VERSION, pathConfig.tableVersion);
        return contentValues;
    }
}
