/*
 * Validates the entered e-mail, asks the server for organizations matching it, and on a non-empty
 * answer replaces itself with the chooser step, passing the e-mail and the list. A community id is
 * added to the query only when the arguments hold one. mEmail keeps the value that was actually
 * sent, so the chooser gets that e-mail even if the field changes while the request runs. Like the
 * later steps, it finishes the host activity when EnterpriseAuthFinishEvent arrives.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.rest.ListOrganizationsByEmailRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationsByEmailCommand;
import com.taltevo.rest.organization.ListOrganizationsByEmailRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * First step of certification by e-mail: the user gives the work e-mail, the enterprises that use its domain are
 * looked up (/org/listOrganizationsByEmail, within a community when one is given) and the choice step follows.
 */
public class EnterpriseAuthAccFragment extends BaseFragment implements RestCallback {
    /**
     * Whether this key is present in the arguments, not its value, decides if the query is scoped
     * to a community.
     */
    private static final String KEY_COMMUNITY_ID = "community_id";

    private EditText mEtEmail;
    private String mEmail;

    public static EnterpriseAuthAccFragment newInstance(Long communityId) {
        EnterpriseAuthAccFragment fragment = new EnterpriseAuthAccFragment();
        Bundle args = new Bundle();
        // A null id leaves the key out. Any non-null id, including 0, is stored and later sent;
        // for example, JoinEnterpriseByMailActivity passes 0 when its extra was missing.
        if (communityId != null) {
            args.putLong(KEY_COMMUNITY_ID, communityId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so the subscription lasts while this
        // step sits on the back stack.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_auth_acc, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtEmail = (EditText) view.findViewById(R.id.et_email);
        view.findViewById(R.id.btn_next).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                next();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void next() {
        String email = mEtEmail.getText().toString().trim();
        // Empty input, or anything Patterns.EMAIL_ADDRESS rejects, stops here with a toast and
        // sends no request.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastManager.showToastShort(getActivity(), R.string.toast_input_correct_email);
            return;
        }
        // Set only after validation, so mEmail holds the e-mail of the last request sent.
        mEmail = email;
        ListOrganizationsByEmailCommand cmd = new ListOrganizationsByEmailCommand();
        cmd.setEmail(email);
        // getArguments() is checked for null as well, covering a fragment created without
        // newInstance.
        if (getArguments() != null && getArguments().containsKey(KEY_COMMUNITY_ID)) {
            cmd.setCommunityId(getArguments().getLong(KEY_COMMUNITY_ID));
        }
        ListOrganizationsByEmailRequest request = new ListOrganizationsByEmailRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<OrganizationDTO> organizations = ((ListOrganizationsByEmailRestResponse) response).getResponse();
        // A null or empty list means no enterprise uses this e-mail, and the user stays on this
        // step to change it.
        if (organizations == null || organizations.isEmpty()) {
            ToastManager.showToastShort(getActivity(), R.string.toast_no_enterprise_for_email);
            return true;
        }
        // Added to the back stack so that Back from the chooser returns to this step.
        getFragmentManager().beginTransaction()
                .replace(getId(), EnterpriseChooserFragment.newInstance(mEmail, organizations))
                .addToBackStack(null)
                .commitAllowingStateLoss();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Nothing changes on error, and the user can press next again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress follows the request: shown while RUNNING and hidden on DONE or QUIT.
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
