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

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class ContactsUtil {
    private static transient boolean[] $jacocoData;
    private static final String TAG;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        TAG = ContactsUtil.class.getSimpleName();
        $jacocoInit[23] = true;
    }

    public ContactsUtil() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    /**
     * 创建默认联系人头部索引颜色风格
     */
    public static ContactSectionList createSectionListRank1(Context context){
        boolean[] $jacocoInit = $jacocoInit();
        Resources resources = context.getResources();
        $jacocoInit[1] = true;
        int listBackgroundColor = resources.getColor(R.color.sdk_color_001);
        $jacocoInit[2] = true;
        int defaultTextColor = resources.getColor(R.color.sdk_color_008);
        $jacocoInit[3] = true;
        int selectedItemColor = resources.getColor(R.color.sdk_color_003);
        $jacocoInit[4] = true;
        int selectedTextColor = resources.getColor(R.color.sdk_color_008);
        $jacocoInit[5] = true;
        ContactSectionList contactSectionList = createSectionList(listBackgroundColor, 0, defaultTextColor, selectedItemColor, selectedTextColor);
        $jacocoInit[6] = true;
        return contactSectionList;
    }

    /**
     * 按section分组
     */
    public static Map<String, List<Contact>> parseContactBySection(List<Contact> contacts){
        boolean[] $jacocoInit = $jacocoInit();
        Map<String,List<Contact>> map = new LinkedHashMap<String, List<Contact>>();
        $jacocoInit[7] = true;

        Iterator<Contact> iterator = contacts.iterator();
        $jacocoInit[8] = true;
        while (iterator.hasNext()) {
            List<Contact> list;
            Contact bean = iterator.next();
            $jacocoInit[9] = true;
            if (map.containsKey(bean.getSection())) {
                $jacocoInit[10] = true;
                list = map.get(bean.getSection());
                $jacocoInit[11] = true;
            } else {
                list = new ArrayList<Contact>();
                $jacocoInit[12] = true;
                map.put(bean.getSection(), list);
                $jacocoInit[13] = true;
            }
            list.add(bean);
            $jacocoInit[14] = true;
        }

        Set<String> keySet = map.keySet();
        $jacocoInit[15] = true;
        Iterator<String> iterator2 = keySet.iterator();
        $jacocoInit[16] = true;
        while (iterator2.hasNext()) {
            String section = iterator2.next();
            $jacocoInit[17] = true;
            List<Contact> list = map.get(section);
            $jacocoInit[18] = true;
            // Sorts each section's list in place using Contact's natural ordering. Callers see the
            // sorted lists in the returned map.
            Collections.sort(list);
            $jacocoInit[19] = true;
        }

        $jacocoInit[20] = true;
        return map;
    }

    /**
     * 创建联系人中索引列表样式
     */
    public static ContactSectionList createSectionList(int listBackgroundColor, int defaultItemColor, int defaultTextColor, int selectedItemColor, int selectedTextColor) {
        boolean[] $jacocoInit = $jacocoInit();
        ContactSectionList sectionList = new ContactSectionList();
        sectionList.listBackgroundColor = listBackgroundColor;
        sectionList.defaultItemColor = defaultItemColor;
        sectionList.defaultTextColor = defaultTextColor;
        sectionList.selectedItemColor = selectedItemColor;
        sectionList.selectedTextColor = selectedTextColor;
        $jacocoInit[21] = true;
        return sectionList;
    }

    /**
     * 拷贝一个联系人中索引列表样式
     */
    public static ContactSectionList copyStyle(SectionList sectionList){
        boolean[] $jacocoInit = $jacocoInit();
        ContactSectionList newSectionList = new ContactSectionList();
        newSectionList.listBackgroundColor = sectionList.listBackgroundColor;
        newSectionList.defaultItemColor = sectionList.defaultItemColor;
        newSectionList.defaultTextColor = sectionList.defaultTextColor;
        newSectionList.selectedItemColor = sectionList.selectedItemColor;
        newSectionList.selectedTextColor = sectionList.selectedTextColor;
        $jacocoInit[22] = true;
        return newSectionList;
    }
    private static boolean[] $jacocoInit() {
        boolean[] data = $jacocoData;
        if (data != null) {
            return data;
        }
        boolean[] $jacocoInit = Offline.getProbes(3970519046588936660L, "com/taltevo/android/contacts/ContactsUtil", 24);
        $jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
