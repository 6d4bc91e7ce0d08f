/*
 * Base list screen that shows items of type T with one current scope id marked, leaving subclasses
 * to read their arguments and build the adapter. onViewCreated runs parseArguments before
 * initViews, so values a subclass sets there are already in scopeList and curScopeId when the
 * adapter is created. After that, updateList and setCurScopeId push changes into the same list and
 * adapter, and item taps go to the listener set through setOnItemClickListener.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.forum.adapter.ScopeLisAdapter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class ScopeListFragment<T> extends BaseFragment {
    public static final String KEY_CUR_SCOPE = "KEY_CUR_SCOPE";
    public static final String KEY_SCOPE_LIST = "KEY_SCOPE_LIST";
    private ListView listView;
    ScopeLisAdapter<T> adapter;
    public long curScopeId;
    /**
     * The adapter is built on this instance, so updates must change its contents rather than
     * replace it.
     */
    protected List<T> scopeList = new ArrayList<>();
    private FrameLayout root;
    protected UiSceneView uiSceneView;
    OnItemClickListener<T> onItemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scope_list_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments(getArguments());
        initViews();
    }

    /**
     * Called with getArguments(), which may be null, before any view is set up.
     */
    protected abstract void parseArguments(Bundle arguments);

    private void initViews() {
        root = (FrameLayout) findViewById(R.id.root);
        listView = (ListView) findViewById(R.id.list_scope);
        adapter = initAdapter(getContext(), scopeList);
        adapter.setCurScopeId(curScopeId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a listener is set; positions map straight to adapter
                // items because no header is added to this list.
                if(onItemClickListener == null){
                    return;
                }
                onItemClickListener.onItemClick(adapter.getItem(position));
            }
        });
        uiSceneView = new UiSceneView(getContext(), listView);
        // Zero delay so the empty or failed scene appears as soon as it is set.
        uiSceneView.setEmptyOrFailedShowDelayMillis(0L);
        root.addView(uiSceneView.getView());
        if (CollectionUtils.isEmpty(scopeList)) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
    }

    protected abstract ScopeLisAdapter<T> initAdapter(Context context, List<T> scopeList);

    /**
     * Before the views exist the id is only stored, and initViews hands it to the adapter later.
     */
    public void setCurScopeId(long curScopeId) {
        this.curScopeId = curScopeId;
        if (adapter == null) {
            return;
        }
        adapter.setCurScopeId(curScopeId);
    }

    /**
     * A null list is ignored, while an empty one clears the items and shows the empty scene;
     * before initViews only the data is copied, and initViews picks the scene from it.
     */
    public void updateList(List<T> scopeList) {
        if (scopeList == null) {
            return;
        }
        // keep the same list instance the adapter was created with
        this.scopeList.clear();
        this.scopeList.addAll(scopeList);
        if (adapter == null) {
            return;
        }
        if (CollectionUtils.isEmpty(this.scopeList)) {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
        } else {
            uiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<K> {
        void onItemClick(K data);
    }
}
