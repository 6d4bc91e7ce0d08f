/*
 * Pairs a userId with that user's list of QrKey objects. The list is stored and returned by
 * reference, so changes made through getDataList are seen by every holder of this cache.
 */
package com.taltevo.android.plugin.accesscontrol.model;

import java.util.ArrayList;

public class QrkeyCache {

    private long userId;
    private ArrayList<QrKey> dataList;

    public QrkeyCache() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ArrayList<QrKey> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<QrKey> dataList) {
        this.dataList = dataList;
    }
}
