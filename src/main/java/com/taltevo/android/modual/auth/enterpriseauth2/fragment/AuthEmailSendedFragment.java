/*
 * Displays the e-mail the verification mail went to and, on "done", replaces itself with the
 * verifying step in the same container, staying on the back stack. A fragment replaced onto the
 * back stack keeps its instance and does not reach onDestroy, so this step and the earlier steps
 * stay subscribed on the default EventBus. Whichever of them handles EnterpriseAuthFinishEvent
 * first finishes the host activity.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Third step of certification by e-mail: a verification mail went to the address shown; once the user has opened
 * its link, "done" moves on to the verifying step.
 */
public class AuthEmailSendedFragment extends BaseFragment {
    private static final String KEY_EMAIL = "email";

    /**
     * The e-mail travels in the arguments Bundle, so it survives the fragment being recreated.
     */
    public static AuthEmailSendedFragment newInstance(String email) {
        AuthEmailSendedFragment fragment = new AuthEmailSendedFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        // Several steps may be subscribed at once. The first one to run finishes the activity, and
        // the isFinishing check makes the others skip it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isRegistered prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_email_sended, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_email)).setText(getArguments().getString(KEY_EMAIL));
        view.findViewById(R.id.btn_done).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // getId() is the container this fragment sits in, so the next step lands in the
                // same place whatever activity hosts the flow.
                getFragmentManager().beginTransaction()
                        .replace(getId(), new EnterpriseAuthVerifyingFragment())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate. A view teardown alone, when the
        // fragment is replaced onto the back stack, keeps the subscription active.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
