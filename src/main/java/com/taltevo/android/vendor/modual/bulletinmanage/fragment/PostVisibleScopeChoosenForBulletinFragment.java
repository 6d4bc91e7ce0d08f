/*
 * Lets the user pick an organization scope for a bulletin. onViewCreated first attaches an empty
 * PostScopeListFragment and then requests the scene's sent scopes. The reply fills that list
 * fragment and marks the scope whose forum id equals the scopeId argument. A tap on a row goes to
 * choose, which returns the scope as EditSubMenu extras with RESULT_OK and closes the screen. The
 * list fragment must exist before the reply arrives, because onRestComplete writes into it.
 */
package com.taltevo.android.vendor.modual.bulletinmanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.forum.fragment.PostScopeListFragment;
import com.taltevo.android.forum.fragment.ScopeListFragment;
import com.taltevo.android.rest.scope.GetTopicSentScopesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.ForumGetTopicSentScopesRestResponse;
import com.taltevo.rest.ui.forum.GetTopicSentScopeCommand;
import com.taltevo.rest.ui.forum.TopicScopeDTO;
import com.taltevo.rest.visibility.VisibleRegionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses where a bulletin goes: the scopes of the current scene (/ui/forum/getTopicSentScopes) that can be chosen
 * and lie in an organization, the one of the current forum (scope id) marked. The chosen one goes back to the
 * bulletin editor's scope row (EditSubMenu's result extras) and the screen closes.
 */
public class PostVisibleScopeChoosenForBulletinFragment extends BaseFragment implements RestCallback {
    private static final String KEY_SCOPE_ID = "scopeId";

    private PostScopeListFragment mListFragment;

    /**
     * The scopeId extra is compared with each scope's forum id, not with its scope id, when the
     * current one is marked.
     */
    public static Intent buildIntent(Context context, long scopeId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(FragmentLaunch.KEY_FRAGMENT_NAME, PostVisibleScopeChoosenForBulletinFragment.class.getName());
        intent.putExtra("displayName", context.getString(R.string.post_editor_scope));
        intent.putExtra(KEY_SCOPE_ID, scopeId);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bulletin_scope_choosen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty with no current scope. Both are filled only when the scope reply arrives.
        mListFragment = PostScopeListFragment.newInstance(new ArrayList<TopicScopeDTO>(), 0L);
        mListFragment.setOnItemClickListener(new ScopeListFragment.OnItemClickListener<TopicScopeDTO>() {
            @Override
            public void onItemClick(TopicScopeDTO scope) {
                choose(scope);
            }
        });
        // commitNow attaches the list fragment synchronously, so it is in place before the request
        // below can complete.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_scope_list, mListFragment).commitNow();

        GetTopicSentScopeCommand cmd = new GetTopicSentScopeCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setScopeType("discovery");
        GetTopicSentScopesRequest request = new GetTopicSentScopesRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    final void choose(TopicScopeDTO scope) {
        // A null scope or a detached fragment produces no result, and the screen stays open.
        if (scope == null || getActivity() == null) {
            return;
        }
        Intent data = new Intent();
        // Null ids and region values become 0, so the editor always reads primitive extras. The
        // name alone may be null.
        data.putExtra(EditSubMenu.KEY_ID, scope.getId() == null ? 0L : scope.getId());
        data.putExtra(EditSubMenu.KEY_FORUM_ID, scope.getForumId() == null ? 0L : scope.getForumId());
        data.putExtra(EditSubMenu.KEY_NAME, scope.getName());
        data.putExtra(EditSubMenu.KEY_VISIBLE_REGION_ID, scope.getVisibleRegionId() == null ? 0L : scope.getVisibleRegionId());
        data.putExtra(EditSubMenu.KEY_VISIBLE_REGION_TYPE, scope.getVisibleRegionType() == null ? (byte) 0 : scope.getVisibleRegionType());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<TopicScopeDTO> scopes = ((ForumGetTopicSentScopesRestResponse) response).getResponse();
        // Without arguments the id is 0, which matches only a scope whose forum id is 0.
        long scopeId = getArguments() == null ? 0L : getArguments().getLong(KEY_SCOPE_ID, 0L);
        List<TopicScopeDTO> choices = new ArrayList<>();
        if (scopes != null) {
            for (TopicScopeDTO scope : scopes) {
                // A scope is kept only if its leaf flag is 1 and its region type is the
                // organization code. For example, a scope with leaf flag 0, or one with a
                // community region type, is dropped.
                if (scope == null || scope.getLeafFlag() == null || scope.getLeafFlag() != 1
                        || scope.getVisibleRegionType() == null
                        || scope.getVisibleRegionType() != VisibleRegionType.ORGANIZATION.getCode()) {
                    continue;
                }
                choices.add(scope);
                // The Long forum id is unboxed and compared with the long argument. setCurScopeId
                // is called again for each matching scope.
                if (scope.getForumId() != null && scope.getForumId() == scopeId && scope.getId() != null) {
                    mListFragment.setCurScopeId(scope.getId());
                }
            }
        }
        // The list is replaced even when nothing passes the filter, so the user then sees an empty
        // list.
        mListFragment.updateList(choices);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
