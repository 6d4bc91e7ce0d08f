/*
 * Shows a sign-up success screen, opened through FragmentLaunch, with two actions. The confirm
 * button opens EnterpriseAuthByEmailActivity, and the view-community link opens
 * CommunityChooseActivity for a result under request code 1001. A community picked there is sent
 * as a SetCurrentCommunityForSceneCommand inside a ListScenesByCommunityIdRequest, and when that
 * completes the host activity closes with RESULT_OK. The fragment listens on the default EventBus
 * between onCreateView and onDestroyView, so an EnterpriseAuthFinishEvent that arrives while its
 * view exists also finishes the host with RESULT_OK.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.rest.user.ListScenesByCommunityIdRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own RestCallback for the request started in setCurrentCommunity.
 */
public class SignUpSuccessFragment extends BaseFragment implements RestCallback {
    /**
     * Set in onCreate and cleared in onDestroy, so it reads as null outside that span.
     */
    public static SignUpSuccessFragment mInstance;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        if (event == null) {
            return;
        }
        // Skips the result when the host is already finishing, so a repeated event does not set
        // the result or call finish a second time.
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The context is cast to Activity for the opening animation, so callers must pass an Activity.
     */
    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, SignUpSuccessFragment.class.getName());
        ((Activity)context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    public static void actionActivityForResult(Activity activity, int requestCode) {
        FragmentLaunch.launchForResult(activity, SignUpSuccessFragment.class.getName(), null, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_success, container, false);
        // The guard matters because EventBus throws when a subscriber that is already registered
        // registers again, and a fragment's view can be created more than once during its life.
        if (EventBus.getDefault().isRegistered(SignUpSuccessFragment.this)) {

        }else{
            EventBus.getDefault().register(SignUpSuccessFragment.this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events posted while no view exists are
        // not delivered here.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mInstance = null;
        super.onDestroy();
    }

    /**
     * A public version of the finishing step that the event handler and onRestComplete also
     * perform.
     */
    public void finishWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only 1001 is handled, the code used when opening CommunityChooseActivity; a cancelled
        // pick or a missing intent leaves the screen as it is.
        switch(requestCode) {
            case 1001:
                if(resultCode != Activity.RESULT_OK){
                    break;
                }

                if(intent == null){
                    break;
                }

                setCurrentCommunity(intent.getExtras());
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initViews() {
        setTitle("加入公司");
        // Hides the up arrow, so the action bar offers no back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void initListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_view_community).setOnClickListener(mMildClickListener);
    }

    /**
     * Handles the two ids wired in initListeners; any other id does nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_view_community:
                    // The picked community comes back to onActivityResult under 1001.
                    CommunityChooseActivity.actionActivityForResult(SignUpSuccessFragment.this, 1001, null);
                    break;
                case R.id.btn_confirm:
                    EnterpriseAuthByEmailActivity.actionActivity(getActivity());
                    break;
            }
        }
    };

    public void setCurrentCommunity(Bundle bundle) {
        SetCurrentCommunityForSceneCommand command = new SetCurrentCommunityForSceneCommand();
        // Reads key_community_id from the returned extras; Bundle.getLong gives 0 when the key is
        // missing.
        command.setCommunityId(bundle.getLong("key_community_id"));

        ListScenesByCommunityIdRequest listScenesByCommunityIdRequest = new ListScenesByCommunityIdRequest(getActivity(), command);
        // With this fragment as the callback, completion, errors and state changes arrive at the
        // overrides below.
        listScenesByCommunityIdRequest.setRestCallback(this);
        executeRequest(listScenesByCommunityIdRequest.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed response finishes the host with RESULT_OK; the response body is not read.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On error the host stays open and only the progress indicator is removed.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while the state is RUNNING and hides on QUIT or DONE; other states change
        // nothing.
        switch(state) {
            case RUNNING:
                showProgress();
                break;

            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }
}
