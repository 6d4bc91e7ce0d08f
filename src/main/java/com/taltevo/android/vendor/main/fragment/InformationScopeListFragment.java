/*
 * Shows a single flat list of scope items on top of ScopeListFragment. newInstance turns the items
 * into JSON and stores it in the arguments together with the selected id. parseArguments decodes
 * that data into the inherited scopeList and curScopeId. initAdapter supplies an adapter that
 * shows each item's name and marks the item whose id equals curScopeId as selected.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.forum.adapter.ScopeLisAdapter;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 资讯范围：单层列表选择
 */
public class InformationScopeListFragment extends ScopeListFragment<TopicFilterDTO> {

    /**
     * Android needs a public no-argument constructor to recreate the fragment, so data goes
     * through the arguments Bundle.
     */
    public InformationScopeListFragment() {
    }

    public static InformationScopeListFragment newInstance(List<TopicFilterDTO> scopeList, long curSelectedScopeId) {
        InformationScopeListFragment fragment = new InformationScopeListFragment();
        Bundle args = new Bundle();
        // These literal keys match the constants in InformationScopeChooseFragment.
        args.putString("KEY_SCOPE_LIST", GsonHelper.toJson(scopeList));
        args.putLong("KEY_CUR_SCOPE", curSelectedScopeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

        if (bundle == null) {
            return;
        }

        String jsonStr = bundle.getString("KEY_SCOPE_LIST");
        if (!TextUtils.isEmpty(jsonStr)) {
            Type type = new TypeToken<List<TopicFilterDTO>>() {
            }.getType();
            List<TopicFilterDTO> scopeList = GsonHelper.fromJson(jsonStr, type);
            if (CollectionUtils.isNotEmpty(scopeList)) {
                // Appends to the inherited list, so a null or empty parse result leaves it
                // unchanged.
                this.scopeList.addAll(scopeList);
            }
        }

        // Stays 0 when the key is absent.
        this.curScopeId = bundle.getLong("KEY_CUR_SCOPE");
    }

    @Override
    protected ScopeLisAdapter<TopicFilterDTO> initAdapter(Context context, List<TopicFilterDTO> itemBOList) {
        ScopeLisAdapter<TopicFilterDTO> adapter = new ScopeLisAdapter<TopicFilterDTO>(context, itemBOList) {
            @Override
            protected String getName(TopicFilterDTO itemBO) {
                return itemBO.getName();
            }

            @Override
            protected boolean isSelect(TopicFilterDTO itemBO) {
                // A null item or a null id is never shown as selected, and these checks run before
                // the id comparison.
                if (itemBO == null) {
                    return false;
                }
                if (itemBO.getId() == null) {
                    return false;
                }
                if (curScopeId == itemBO.getId()) {
                    return true;
                }
                return false;
            }
        };
        return adapter;
    }
}
