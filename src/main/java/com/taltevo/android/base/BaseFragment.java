package com.taltevo.android.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the app's fragments: runs REST calls tagged with the fragment (cancelled when it is destroyed), and
 * reaches the hosting activity's title, action bar and progress dialog.
 */
public class BaseFragment extends Fragment {
    private final Map<Integer, Long> mClickTimeMap = new HashMap<>();
    /** The title this page was opened with, its "displayName" argument. */
    protected String mActionBarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mActionBarTitle = getArguments().getString("displayName");
        }
    }

    /**
     * Asked by the hosting screen before it goes back; true when this page handled the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public ActionBar getSupportActionBar() {
        Activity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(String title) {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).setTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing() || isRemoving();
    }

    public void showProgress() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Passes a menu item on to {@link #onOptionsItemMildSelected} unless the same item was taken less than 300 ms
     * ago, as BaseFragmentActivity does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long now = System.currentTimeMillis();
        Long last = mClickTimeMap.get(item.getItemId());
        if (last == null || now - last > 300) {
            mClickTimeMap.put(item.getItemId(), now);
            return onOptionsItemMildSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
