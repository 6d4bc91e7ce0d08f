/*
 * Checks whether the user now has an enterprise or organization scene by fetching the user's
 * scenes, once when the view is created and again on each refresh press. A match posts
 * EnterpriseAuthFinishEvent on the default EventBus, and the subscribed steps of the flow, this
 * one included, then finish the host activity. No match leaves the screen unchanged, so the check
 * can be repeated until the server reports the new scene.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Last step of certification by e-mail: asks for the user's scenes (/ui/user/listUserRelatedScenes); once one of
 * them is an enterprise or organization the certification has gone through and {@link EnterpriseAuthFinishEvent} is
 * posted, otherwise it is still being verified and the user may check again.
 */
public class EnterpriseAuthVerifyingFragment extends BaseFragment implements RestCallback {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The posting fragment receives its own event too. isFinishing stops a second finish()
            // when earlier steps on the back stack also handle it.
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_auth_verifying, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_refresh).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                check();
            }
        });
        // The check runs as soon as the view exists, and again each time the view is recreated,
        // without waiting for a refresh press.
        check();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void check() {
        ListUserRelatedScenesRequest request = new ListUserRelatedScenesRequest(getActivity());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null list is handled the same as no match.
        List<SceneDTO> scenes = ((UserListUserRelatedScenesRestResponse) response).getResponse();
        if (scenes != null) {
            for (SceneDTO scene : scenes) {
                // Null scenes give a null type and are passed over, as is any type other than the
                // two below.
                UserCurrentEntityType type = scene == null ? null : UserCurrentEntityType.fromCode(scene.getEntityType());
                // The first enterprise or organization scene posts the event and ends the loop.
                // With three scenes where only the second is ORGANIZATION, the event is posted
                // once and the third is never read.
                if (type == UserCurrentEntityType.ENTERPRISE || type == UserCurrentEntityType.ORGANIZATION) {
                    EventBus.getDefault().post(new EnterpriseAuthFinishEvent());
                    return true;
                }
            }
        }
        // With no match the method returns with nothing changed, leaving the refresh button for
        // another try.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
