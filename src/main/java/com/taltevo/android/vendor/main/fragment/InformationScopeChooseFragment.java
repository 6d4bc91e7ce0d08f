/*
 * Shows scope choices split into groups, one page per group, and returns the user's pick.
 * buildIntent packs the current scope id and a JSON list of groups into an Intent that starts
 * FragmentLaunch with this fragment's class name. onViewCreated reads the arguments into list and
 * scopeItemId, then builds the pager adapter and tabs and jumps to the page that holds the current
 * scope. Tapping an item posts a TopicFilterItemClickEvent on the default EventBus, stores the new
 * id, refreshes the adapter and finishes the host activity.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.vendor.main.TopicFilterItemClickEvent;
import com.taltevo.android.vendor.main.adapter.InformationScopePagerAdapter;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 资讯范围选择：按分组分页展示
 */
public class InformationScopeChooseFragment extends BaseFragment {

    /**
     * InformationScopeListFragment uses the same string values as literal keys.
     */
    public static final String KEY_SCOPE_LIST = "KEY_SCOPE_LIST";
    public static final String KEY_CUR_SCOPE = "KEY_CUR_SCOPE";

    private ServicePagerHelper tabs;
    private ViewPager viewPager;
    private InformationScopePagerAdapter adapter;

    /**
     * Each inner list is one group, and findGroupById returns an index into this outer list that
     * is used as the pager page.
     */
    private List<List<TopicFilterDTO>> list = new ArrayList<>();
    /**
     * Stays 0 when the arguments carry no current scope, because Bundle.getLong defaults to 0.
     */
    private long scopeItemId;// 当前的范围id

    /**
     * scopeListJson must be JSON for a list of lists of TopicFilterDTO, because parseArguments
     * decodes it as that type.
     */
    public static Intent buildIntent(Context context, long curScope, String scopeListJson) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", InformationScopeChooseFragment.class.getName());
        intent.putExtra(KEY_SCOPE_LIST, scopeListJson);
        intent.putExtra(KEY_CUR_SCOPE, curScope);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visible_scope_chosen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initViews, because the adapter and the starting page are built from list
        // and scopeItemId.
        parseArguments();
        initViews();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        String jsonStr = bundle.getString(KEY_SCOPE_LIST);
        // A missing or empty string, or a parse result that is null or empty, leaves list empty.
        if (!TextUtils.isEmpty(jsonStr)) {
            Type type = new TypeToken<List<List<TopicFilterDTO>>>() {
            }.getType();
            List<List<TopicFilterDTO>> scopeList = GsonHelper.fromJson(jsonStr, type);
            if (CollectionUtils.isNotEmpty(scopeList)) {
                list.addAll(scopeList);
            }
        }

        scopeItemId = bundle.getLong(KEY_CUR_SCOPE);
    }

    private void initViews() {
        setTitle("选择范围");

        tabs = (ServicePagerHelper) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The adapter gets the same list instance that parseArguments filled.
        adapter = new InformationScopePagerAdapter(getContext(), getChildFragmentManager(), list,
                scopeItemId, new ScopeListFragment.OnItemClickListener<TopicFilterDTO>() {
            @Override
            public void onItemClick(TopicFilterDTO item) {
                TopicFilterItemClickEvent event = new TopicFilterItemClickEvent(item);
                EventBus.getDefault().post(event);
                // An item with a null id still posts the event but keeps the previous scopeItemId.
                if (item.getId() != null) {
                    scopeItemId = item.getId();
                }
                adapter.setCurScopeId(scopeItemId);
                adapter.updateList(list);
                // The adapter is updated before the host activity is finished.
                getActivity().finish();
            }
        });
        viewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);
        // Passing false jumps straight to the page without the smooth-scroll animation.
        viewPager.setCurrentItem(findGroupById(), false);
    }

    /**
     * 找出当前选中的组的索引，找不到时返回0
     */
    private int findGroupById() {
        // The first match wins. For groups [[1,2],[3]] and scopeItemId 3, this returns 1. For an
        // id that is in no group, such as 9, or for an empty list, it returns 0.
        int size = list.size();
        List<TopicFilterDTO> group;
        int index = 0;
        for (int i = 0; i < size; i++) {
            group = list.get(i);
            for (TopicFilterDTO itemBO : group) {
                // Null ids are skipped so that the Long is not unboxed for the comparison.
                if (itemBO.getId() != null && itemBO.getId() == scopeItemId) {
                    index = i;
                    return index;
                }
            }
        }
        return index;
    }
}
