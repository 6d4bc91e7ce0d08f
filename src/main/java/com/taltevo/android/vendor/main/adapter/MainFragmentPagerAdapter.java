/*
 * Builds the main screen's pages from a comma-separated list of section codes in
 * BuildConfig.COMBOS, in that order. getSections is rebuilt on every call, so the count, titles
 * and fragments always agree with the same constant list.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.vendor.main.ComboType;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen: the sections BuildConfig.COMBOS lists, in its order.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;

    public MainFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    public static List<ComboType> getSections() {
        List<ComboType> sections = new ArrayList<>();
        // Codes are trimmed before lookup, so " a" and "a" match the same type; codes for which
        // fromCode returns null are skipped, and they take no position.
        for (String code : BuildConfig.COMBOS.split(",")) {
            ComboType type = ComboType.fromCode(code.trim());
            if (type != null) {
                sections.add(type);
            }
        }
        return sections;
    }

    /**
     * The page that shows a fragment class, -1 when none does.
     */
    public static int getSectionPosition(String fragmentName) {
        List<ComboType> sections = getSections();
        for (int i = 0; i < sections.size(); i++) {
            // The first section whose fragment class name matches exactly wins.
            if (sections.get(i).getFragmentName().equals(fragmentName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment is created from its class name with no arguments.
        return Fragment.instantiate(mContext, getSections().get(position).getFragmentName());
    }

    @Override
    public int getCount() {
        return getSections().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(getSections().get(position).getTitleRes());
    }
}
