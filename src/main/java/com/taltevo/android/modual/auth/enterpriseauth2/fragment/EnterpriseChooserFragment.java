/*
 * Receives the e-mail and the found organizations as arguments; the list is written as JSON with
 * GsonHelper and parsed back with a TypeToken in onCreate. It shows one row per organization name.
 * Tapping a row sends an apply request with that organization's id and the e-mail, and on success
 * replaces this step with the mail-sent step, keeping it on the back stack. Row positions index
 * mOrganizations directly, so the names list and mOrganizations must stay in the same order.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.rest.ApplyForEnterpriseContactByEmailRequest;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ApplyForEnterpriseContactByEmailCommand;
import com.taltevo.rest.organization.OrganizationDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of certification by e-mail: the enterprises found for the e-mail; choosing one applies to join it by
 * that e-mail (/org/applyForEnterpriseContactByEmail), and the mail-sent step follows.
 */
public class EnterpriseChooserFragment extends BaseFragment implements RestCallback {
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ORGANIZATIONS = "organizations";

    private String mEmail;
    /**
     * Filled once in onCreate and never reordered, so list positions map one-to-one onto it.
     */
    private List<OrganizationDTO> mOrganizations = new ArrayList<>();

    public static EnterpriseChooserFragment newInstance(String email, List<OrganizationDTO> organizations) {
        EnterpriseChooserFragment fragment = new EnterpriseChooserFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL, email);
        // The DTO list goes into the Bundle as a JSON string and is parsed back in onCreate.
        args.putString(KEY_ORGANIZATIONS, GsonHelper.toJson(organizations));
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mEmail = getArguments().getString(KEY_EMAIL);
        // The TypeToken keeps the element type List<OrganizationDTO>, which a plain List.class
        // would lose to erasure.
        List<OrganizationDTO> organizations = GsonHelper.newGson().fromJson(getArguments().getString(KEY_ORGANIZATIONS),
                new TypeToken<List<OrganizationDTO>>() {
                }.getType());
        // A null parse result leaves the list empty, so no rows are shown.
        if (organizations != null) {
            mOrganizations.addAll(organizations);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_chooser, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_email)).setText(mEmail);
        List<String> names = new ArrayList<>();
        // Names are built in mOrganizations order, so a row's position equals its organization's
        // index. Organizations [A, B] give rows "A" then "B", and tapping position 1 applies to B.
        for (OrganizationDTO organization : mOrganizations) {
            names.add(organization.getName());
        }
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                apply(mOrganizations.get(position));
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * mEmail is sent rather than anything read from the screen, so the request uses the e-mail the
     * organizations were found for.
     */
    private void apply(OrganizationDTO organization) {
        ApplyForEnterpriseContactByEmailCommand cmd = new ApplyForEnterpriseContactByEmailCommand();
        cmd.setOrganizationId(organization.getId());
        cmd.setEmail(mEmail);
        ApplyForEnterpriseContactByEmailRequest request = new ApplyForEnterpriseContactByEmailRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any successful reply moves on to the next step; the response body is not read.
        getFragmentManager().beginTransaction()
                .replace(getId(), AuthEmailSendedFragment.newInstance(mEmail))
                .addToBackStack(null)
                .commitAllowingStateLoss();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the user stays on the chooser and can pick again.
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
