/*
 * Passes a list of topic scopes and the current scope id into a scope-picker fragment through its
 * arguments Bundle. newInstance stores the list as a JSON string and the id as a long.
 * parseArguments reads both back into the inherited scopeList and curScopeId fields. initAdapter
 * then builds an adapter that reads those fields to label each scope and mark the current one. The
 * keys written in newInstance must match the keys read in parseArguments.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.forum.adapter.ScopeLisAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.ui.forum.TopicScopeDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class PostScopeListFragment extends ScopeListFragment<TopicScopeDTO> {
    public PostScopeListFragment() {
        super();
    }

    public static PostScopeListFragment newInstance(List<TopicScopeDTO> scopeList, long curScopeId) {
        PostScopeListFragment postScopeListFragment = new PostScopeListFragment();
        Bundle bundle = new Bundle();
        // The whole list goes into the Bundle as one JSON string entry.
        bundle.putString("KEY_SCOPE_LIST", GsonHelper.toJson(scopeList));
        bundle.putLong("KEY_CUR_SCOPE", curScopeId);
        postScopeListFragment.setArguments(bundle);
        return postScopeListFragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments == null) {
        } else {
            String string = arguments.getString("KEY_SCOPE_LIST");
            if (TextUtils.isEmpty(string)) {
            } else {
                // The anonymous TypeToken subclass keeps the generic element type, so the JSON is
                // read back as a list of TopicScopeDTO.
                List list = (List) GsonHelper.fromJson(string, new TypeToken<List<TopicScopeDTO>>(){
                    {
                    }
                }.getType());
                if (!CollectionUtils.isNotEmpty(list)) {
                } else {
                    this.scopeList.addAll(list);
                }
            }
            // This is read even when the list is missing or empty; if the key is absent, getLong
            // returns 0.
            this.curScopeId = arguments.getLong("KEY_CUR_SCOPE");
        }
    }

    @Override
    protected ScopeLisAdapter<TopicScopeDTO> initAdapter(Context context, List<TopicScopeDTO> scopeList) {
        ScopeLisAdapter<TopicScopeDTO> adapter = new ScopeLisAdapter<TopicScopeDTO>(context, scopeList) {
            {
            }

            @Override
            protected String getName(TopicScopeDTO dto) {
                String name = dto.getName();
                return name;
            }

            // A scope is selected when its id matches the current scope id
            @Override
            protected boolean isSelect(TopicScopeDTO dto) {
                // A null dto or a dto with a null id is never selected. Otherwise, for example,
                // curScopeId 5 and an id of 5 give true.
                if (dto == null) {
                } else if (dto.getId() == null) {
                } else {
                    if (PostScopeListFragment.this.curScopeId == dto.getId().longValue()) {
                        return true;
                    }
                }
                return false;
            }
        };
        return adapter;
    }
}
