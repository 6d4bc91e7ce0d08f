/*
 * Flattens a map of section key to contacts into one row list, with a parallel list holding each
 * row's section, and serves those rows to a ListView. setData sorts the keys, drops empty sections
 * and hands the index bar each section label with its start row. getView builds or reuses a
 * BaseView of the current type's class and binds the contact and the shared choose controller. It
 * derives the header and the divider from neighbouring rows, and a new type or controller shows on
 * the next getView.
 */
package com.taltevo.android.contacts.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.BaseView;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.IndexBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rows of a ContactWidget: the contacts of each section one after another (sections by letter, "#" last), each
 * drawn by the row view of the current ContactViewType; the index bar gets each section's letter and first row.
 * With section headers enabled the first row of a section shows its letter.
 */
public class ContactSectionsAdapter extends BaseAdapter {
    private final Activity mContext;
    private final ListView mListView;
    private final LinearLayout mHeader;
    private final IndexBarView mIndexBarView;
    private final List<Contact> mRows = new ArrayList<>();
    /**
     * Holds the section key of the mRows entry at the same index, null keys included, and getView
     * compares neighbouring entries here.
     */
    private final List<String> mRowSections = new ArrayList<>();
    private int mContactType = ContactViewType.ENTERPRISECONTACT.getCode();
    private BaseChooseController mChooseController;
    private boolean mSectionHeaderEnable = true;

    public ContactSectionsAdapter(Activity context, ListView listView, LinearLayout header, IndexBarView indexBarView) {
        mContext = context;
        mListView = listView;
        mHeader = header;
        mIndexBarView = indexBarView;
    }

    public void setContactType(int contactType) {
        mContactType = contactType;
    }

    public void setChooseController(BaseChooseController chooseController) {
        mChooseController = chooseController;
    }

    public void setSectionHeaderEnable(boolean enable) {
        mSectionHeaderEnable = enable;
        notifyDataSetChanged();
    }

    public void setData(Map<String, List<Contact>> dataMap) {
        mRows.clear();
        mRowSections.clear();
        List<String> letters = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        if (dataMap != null) {
            List<String> sections = new ArrayList<>(dataMap.keySet());
            // Single-letter sections sort first, alphabetically, then every other key by its
            // string, with a null key compared as "null". Keys B, # and A give A, B, #.
            Collections.sort(sections, (a, b) -> {
                boolean aLetter = isLetter(a);
                boolean bLetter = isLetter(b);
                if (aLetter != bLetter) {
                    return aLetter ? -1 : 1;
                }
                return String.valueOf(a).compareTo(String.valueOf(b));
            });
            for (String section : sections) {
                List<Contact> contacts = dataMap.get(section);
                // A section with no contacts gets neither an index entry nor rows, so the index
                // bar never points at an empty section.
                if (contacts == null || contacts.isEmpty()) {
                    continue;
                }
                letters.add(section == null ? "#" : section);
                // A section starts at the row count before its contacts are added: A with 1
                // contact, B with 2 and # with 3 give starts 0, 1 and 3.
                positions.add(mRows.size());
                for (Contact contact : contacts) {
                    mRows.add(contact);
                    mRowSections.add(section);
                }
            }
        }
        if (mIndexBarView != null) {
            mIndexBarView.setSections(letters, positions);
        }
    }

    private static boolean isLetter(String section) {
        return section != null && section.length() == 1 && Character.isLetter(section.charAt(0));
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public Contact getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        Contact contact = mRows.get(position);
        return contact.getId() == null ? position : contact.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseView row = convertView == null ? null : (BaseView) convertView.getTag();
        ContactViewType type = ContactViewType.fromCode(mContactType);
        // A recycled row is reused only when its class matches the current type's view class. An
        // unknown code always builds a new row, of the ENTERPRISECONTACT view.
        if (row == null || type == null || row.getClass() != type.getViewClass()) {
            row = newRow(type);
            row.getView().setTag(row);
        }
        row.setChooseController(mChooseController);
        row.bindView(getItem(position));
        // A row starts a section when it is the first row or its section differs from the row
        // above. Only then, and only with headers enabled, does it show the letter, "#" for a null
        // key.
        boolean first = position == 0 || !String.valueOf(mRowSections.get(position)).equals(String.valueOf(mRowSections.get(position - 1)));
        row.setSection(mSectionHeaderEnable && first ? (mRowSections.get(position) == null ? "#" : mRowSections.get(position)) : null);
        // The last row of each section hides its divider: with starts 0, 1 and 3 over six rows,
        // rows 0, 2 and 5 have none.
        boolean last = position == mRows.size() - 1 || !String.valueOf(mRowSections.get(position)).equals(String.valueOf(mRowSections.get(position + 1)));
        row.setDividerVisibility(last ? View.GONE : View.VISIBLE);
        return row.getView();
    }

    private BaseView newRow(ContactViewType type) {
        Class<? extends BaseView> viewClass = (type == null ? ContactViewType.ENTERPRISECONTACT : type).getViewClass();
        try {
            return viewClass.getConstructor(android.content.Context.class).newInstance(mContext);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build the row view " + viewClass.getName(), e);
        }
    }
}
