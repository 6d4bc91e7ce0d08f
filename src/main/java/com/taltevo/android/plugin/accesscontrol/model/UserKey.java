package com.taltevo.android.plugin.accesscontrol.model;

import java.util.ArrayList;

/**
 * The door keys of one user (see CacheDoorKey), as /aclink/listAesUserKey returned them.
 */
public class UserKey {
    private long userId;
    private ArrayList<KeyItem> keyItems;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ArrayList<KeyItem> getKeyItems() {
        return keyItems;
    }

    public void setKeyItems(ArrayList<KeyItem> keyItems) {
        this.keyItems = keyItems;
    }
}
