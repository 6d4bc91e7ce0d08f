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
import org.jacoco.agent.rt.internal_14f7ee5.Offline;

public class PostScopeListFragment extends ScopeListFragment<TopicScopeDTO> {
    private static transient boolean[] $jacocoData;

    public PostScopeListFragment() {
        super();
        $jacocoInit()[0] = true;
    }

    /**
     * The scope list is stored as a JSON string under "KEY_SCOPE_LIST" and parsed back in
     * parseArguments. Both methods must use the same keys.
     */
    public static PostScopeListFragment newInstance(List<TopicScopeDTO> scopeList, long curScopeId) {
        boolean[] probes = $jacocoInit();
        PostScopeListFragment postScopeListFragment = new PostScopeListFragment();
        probes[1] = true;
        Bundle bundle = new Bundle();
        probes[2] = true;
        bundle.putString("KEY_SCOPE_LIST", GsonHelper.toJson(scopeList));
        probes[3] = true;
        bundle.putLong("KEY_CUR_SCOPE", curScopeId);
        probes[4] = true;
        postScopeListFragment.setArguments(bundle);
        probes[5] = true;
        return postScopeListFragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        boolean[] probes = $jacocoInit();
        // With null arguments, scopeList and curScopeId keep whatever values they already had.
        if (arguments == null) {
            probes[6] = true;
        } else {
            probes[7] = true;
            String string = arguments.getString("KEY_SCOPE_LIST");
            probes[8] = true;
            if (TextUtils.isEmpty(string)) {
                probes[9] = true;
            } else {
                probes[10] = true;
                // The anonymous TypeToken subclass keeps the element type TopicScopeDTO at
                // runtime, so Gson builds TopicScopeDTO items.
                List list = (List) GsonHelper.fromJson(string, new TypeToken<List<TopicScopeDTO>>(){
                    private static transient boolean[] $jacocoData;

                    {
                        $jacocoInit()[0] = true;
                    }

                    private static boolean[] $jacocoInit() {
                        boolean[] probes = $jacocoData;
                        if (probes != null) return probes;
                        $jacocoData = probes = Offline.getProbes(-7709275990016673424L, "com/taltevo/android/forum/fragment/PostScopeListFragment$1", 1);
                        return probes;
                    }
                }.getType());
                probes[11] = true;
                // A null or empty parsed list adds nothing. A non-empty list is appended to
                // scopeList and does not replace its contents.
                if (!CollectionUtils.isNotEmpty(list)) {
                    probes[12] = true;
                } else {
                    probes[13] = true;
                    this.scopeList.addAll(list);
                    probes[14] = true;
                }
            }
            // This runs even when the list is missing or empty. If the key is absent,
            // Bundle.getLong gives 0.
            this.curScopeId = arguments.getLong("KEY_CUR_SCOPE");
            probes[15] = true;
        }
        probes[16] = true;
    }

    @Override
    protected ScopeLisAdapter<TopicScopeDTO> initAdapter(Context context, List<TopicScopeDTO> scopeList) {
        boolean[] probes = $jacocoInit();
        ScopeLisAdapter<TopicScopeDTO> adapter = new ScopeLisAdapter<TopicScopeDTO>(context, scopeList) {
            private static transient boolean[] $jacocoData;

            {
                $jacocoInit()[0] = true;
            }

            @Override
            protected String getName(TopicScopeDTO dto) {
                boolean[] probes = $jacocoInit();
                String name = dto.getName();
                probes[1] = true;
                return name;
            }

            // A scope is selected when its id matches the current scope id
            @Override
            protected boolean isSelect(TopicScopeDTO dto) {
                boolean[] probes = $jacocoInit();
                // A null dto or a null id is never selected. These checks come before the id is
                // unboxed, so a null never reaches longValue().
                if (dto == null) {
                    probes[2] = true;
                } else if (dto.getId() == null) {
                    probes[3] = true;
                } else {
                    probes[4] = true;
                    if (PostScopeListFragment.this.curScopeId == dto.getId().longValue()) {
                        probes[6] = true;
                        return true;
                    }
                    probes[5] = true;
                }
                probes[7] = true;
                return false;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes != null) return probes;
                $jacocoData = probes = Offline.getProbes(4611326993183906016L, "com/taltevo/android/forum/fragment/PostScopeListFragment$2", 10);
                return probes;
            }
        };
        probes[17] = true;
        return adapter;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) return probes;
        $jacocoData = probes = Offline.getProbes(-5282048530490701545L, "com/taltevo/android/forum/fragment/PostScopeListFragment", 18);
        return probes;
    }
}
