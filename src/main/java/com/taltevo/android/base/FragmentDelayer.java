/*
 * Keeps the real fragment's class name and arguments in its own arguments and shows only an empty
 * FrameLayout. The layout's view id is kept across saved state. The real fragment is added as a
 * child into that layout once the view exists and the page is visible, from either
 * setUserVisibleHint or onResume.
 */
package com.taltevo.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in a pager for a fragment that is created only when its page is first shown, so that fragments with an
 * options menu don't put their menus up while their page is hidden.
 */
public class FragmentDelayer extends BaseFragment {
    private static final String KEY_CLASS_NAME = "key_delayed_class_name";
    private static final String KEY_ARGS = "key_delayed_args";
    private static final String KEY_CONTAINER_ID = "key_delayed_container_id";

    /**
     * Zero means no id has been assigned yet.
     */
    private int mContainerId;

    public static FragmentDelayer newInstance(String className, Bundle args) {
        FragmentDelayer fragment = new FragmentDelayer();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLASS_NAME, className);
        bundle.putBundle(KEY_ARGS, args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        if (mContainerId == 0 && savedInstanceState != null) {
            // Reusing the saved id lets the child fragment manager put a restored child back into
            // a container with the same id.
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        }
        if (mContainerId == 0) {
            mContainerId = View.generateViewId();
        }
        layout.setId(mContainerId);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before the view exists; attachDelayed then returns, and
            // onResume tries again.
            attachDelayed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            attachDelayed();
        }
    }

    private void attachDelayed() {
        // If a child already sits in the container, added earlier or restored from saved state,
        // nothing is added, so repeated calls add only one child.
        if (getView() == null || getChildFragmentManager().findFragmentById(getView().getId()) != null) {
            return;
        }
        // Fragment.instantiate builds the fragment through its public no-argument constructor and
        // gives it the stored arguments.
        Fragment fragment = Fragment.instantiate(getContext(), getArguments().getString(KEY_CLASS_NAME),
                getArguments().getBundle(KEY_ARGS));
        // Allowing state loss lets the add go through when it is called after the state was saved,
        // where commit would throw.
        getChildFragmentManager().beginTransaction().add(getView().getId(), fragment).commitAllowingStateLoss();
    }
}
