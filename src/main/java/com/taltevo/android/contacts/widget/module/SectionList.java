/*
 * Holds the data behind a sectioned list: a backing list of items of type T, created empty by the
 * constructor and read by position through getItem, with subclasses supplying a section tag for
 * each position. It also carries the list's background, item and text colours for the default and
 * selected states, a nullable selected position, and a map of contacts grouped under string keys.
 */
package com.taltevo.android.contacts.widget.module;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SectionList <T> {
    public List<T> dtoList;

    public int listBackgroundColor = Color.WHITE;
    public int defaultItemColor = Color.TRANSPARENT;
    public int defaultTextColor = Color.LTGRAY;
    public int selectedItemColor = Color.GRAY;
    public int selectedTextColor = Color.WHITE;
    public Integer currentSelectedPosition;
    public Map<String, List<Contact>> contactList;

    /**
     * Subclasses return the section tag that applies to the item at this position.
     */
    public abstract String getTag(int position);
    
    /**
     * Reads straight from dtoList, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public T getItem(int position) {
    	return dtoList.get(position);
    }

    /**
     * Returns the map as stored; nothing in this class assigns it, so it stays null until a caller
     * or subclass sets the public field.
     */
    public Map<String, List<Contact>> getContactList() {
        return contactList;
    }

    public SectionList() {
        dtoList = new ArrayList<>();
    }
    
    private static final String TAG = SectionList.class.getSimpleName();

}
