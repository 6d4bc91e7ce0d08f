/*
 * Builds the styling and grouping data behind the contacts section index. The style factories fill
 * a ContactSectionList with five colours: one from the app's resource colours, one from explicit
 * values, and one by copying another SectionList. parseContactBySection turns a flat contact list
 * into an ordered map from section to sorted contacts, the same map shape that ContactHelper hands
 * to its listener.
 */
package com.taltevo.android.contacts;

import android.content.Context;
import android.content.res.Resources;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.module.ContactSectionList;
import com.taltevo.android.contacts.widget.module.SectionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsUtil {
    private static final String TAG;

    static {
        TAG = ContactsUtil.class.getSimpleName();
    }

    public ContactsUtil() {
    }

    /**
     * 创建默认联系人头部索引颜色风格
     */
    public static ContactSectionList createSectionListRank1(Context context){
        Resources resources = context.getResources();
        int listBackgroundColor = resources.getColor(R.color.sdk_color_001);
        int defaultTextColor = resources.getColor(R.color.sdk_color_008);
        int selectedItemColor = resources.getColor(R.color.sdk_color_003);
        int selectedTextColor = resources.getColor(R.color.sdk_color_008);
        ContactSectionList contactSectionList = createSectionList(listBackgroundColor, 0, defaultTextColor, selectedItemColor, selectedTextColor);
        return contactSectionList;
    }

    /**
     * 按section分组
     */
    public static Map<String, List<Contact>> parseContactBySection(List<Contact> contacts){
        // A LinkedHashMap keeps sections in the order they first appear in the input rather than
        // sorting the keys. For example, contacts in sections B, A, B give keys B then A, with two
        // contacts under B.
        Map<String,List<Contact>> map = new LinkedHashMap<String, List<Contact>>();

        Iterator<Contact> iterator = contacts.iterator();
        while (iterator.hasNext()) {
            List<Contact> list;
            Contact bean = iterator.next();
            // Contacts with equal section values share one list, so every contact lands in exactly
            // one bucket. An empty input yields an empty map.
            if (map.containsKey(bean.getSection())) {
                list = map.get(bean.getSection());
            } else {
                list = new ArrayList<Contact>();
                map.put(bean.getSection(), list);
            }
            list.add(bean);
        }

        Set<String> keySet = map.keySet();
        Iterator<String> iterator2 = keySet.iterator();
        while (iterator2.hasNext()) {
            String section = iterator2.next();
            List<Contact> list = map.get(section);
            // Each bucket is sorted in place by Contact's natural ordering after grouping. Only
            // contacts within a section are reordered; the section order stays as first seen.
            Collections.sort(list);
        }

        return map;
    }

    /**
     * 创建联系人中索引列表样式
     */
    public static ContactSectionList createSectionList(int listBackgroundColor, int defaultItemColor, int defaultTextColor, int selectedItemColor, int selectedTextColor) {
        ContactSectionList sectionList = new ContactSectionList();
        sectionList.listBackgroundColor = listBackgroundColor;
        sectionList.defaultItemColor = defaultItemColor;
        sectionList.defaultTextColor = defaultTextColor;
        sectionList.selectedItemColor = selectedItemColor;
        sectionList.selectedTextColor = selectedTextColor;
        return sectionList;
    }

    /**
     * 拷贝一个联系人中索引列表样式
     */
    public static ContactSectionList copyStyle(SectionList sectionList){
        // Produces a new ContactSectionList from any SectionList by copying only the five colour
        // fields.
        ContactSectionList newSectionList = new ContactSectionList();
        newSectionList.listBackgroundColor = sectionList.listBackgroundColor;
        newSectionList.defaultItemColor = sectionList.defaultItemColor;
        newSectionList.defaultTextColor = sectionList.defaultTextColor;
        newSectionList.selectedItemColor = sectionList.selectedItemColor;
        newSectionList.selectedTextColor = sectionList.selectedTextColor;
        return newSectionList;
    }
}
