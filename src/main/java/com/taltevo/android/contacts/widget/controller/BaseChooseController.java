package com.taltevo.android.contacts.widget.controller;

import com.taltevo.android.contacts.widget.module.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the contacts chosen in a ContactWidget, by contact id, and the "attached" ones (the ids given with
 * setAttachList, e.g. the members a group already has: shown as chosen and not to be changed). Whether the signed-in
 * user may choose himself is the self-checkable flag.
 */
public abstract class BaseChooseController {
    protected final HashMap<String, Contact> mChoosenMap = new HashMap<>();
    protected final ArrayList<String> mAttachList = new ArrayList<>();
    private boolean mSelfCheckable = true;

    protected static String keyOf(Contact contact) {
        return contact == null || contact.getId() == null ? null : String.valueOf(contact.getId());
    }

    public void check(Contact contact) {
        String key = keyOf(contact);
        if (key != null) {
            mChoosenMap.put(key, contact);
        }
    }

    public void unCheck(Contact contact) {
        String key = keyOf(contact);
        if (key != null) {
            mChoosenMap.remove(key);
        }
    }

    public boolean isChecked(Contact contact) {
        String key = keyOf(contact);
        return key != null && mChoosenMap.containsKey(key);
    }

    public boolean isAttached(Contact contact) {
        String key = keyOf(contact);
        return key != null && mAttachList.contains(key);
    }

    public void setAttachList(ArrayList<String> attachList) {
        mAttachList.clear();
        if (attachList != null) {
            mAttachList.addAll(attachList);
        }
    }

    /**
     * The chosen contacts by id (a HashMap, as the result extras carry it).
     */
    public Map<String, Contact> getChoosenList() {
        return mChoosenMap;
    }

    public boolean isSelfCheckable() {
        return mSelfCheckable;
    }

    public void setSelfCheckable(boolean selfCheckable) {
        mSelfCheckable = selfCheckable;
    }
}
