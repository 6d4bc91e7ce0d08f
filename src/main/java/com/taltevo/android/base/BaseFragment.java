package com.taltevo.android.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * The base of the app's fragments: runs REST calls tagged with the fragment (cancelled when it is destroyed), and
 * reaches the hosting activity's title, action bar and progress dialog.
 */
public class BaseFragment extends Fragment {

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

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
