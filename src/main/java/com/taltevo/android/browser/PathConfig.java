package com.taltevo.android.browser;

/**
 * Where a page namespace opens (a row of table_path_config): a screen of the app (TYPE_NATIVE, path
 * is its class name) or a page of the web app (TYPE_WEB, path relative to the web version's folder
 * or a full URL).
 */
public class PathConfig {
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_WEB = 2;

    public int _id;
    public String namespace;
    public int type;
    public int version;
    public String path;
    public String name;
    public String icon;
    public String remark;
    public int loginAccount;
    public int tableVersion;
}
