/*
 * Lets the user name a new community in a given region and suggests it to the server. request()
 * packs the region name, region id and a prefilled name into the arguments and launches for a
 * result; onViewCreated reads them back. submit sends the trimmed name with the region id. When
 * the response carries a community with an id, that community and the launch region are returned
 * with RESULT_OK and the host activity finishes. A response without an id leaves the screen open.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.address.SuggestCommunityRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.SuggestCommunityCommand;
import com.taltevo.rest.address.SuggestCommunityRestResponse;

/**
 * Adds a community the search did not find, in the given city (/address/suggestCommunity); the community made is
 * returned under key_result_community_id / _name with key_result_region_id / _name.
 */
public class AddCommunityFragment extends BaseFragment implements RestCallback {
    /**
     * These argument keys are written only by request() and read only by onViewCreated.
     */
    private static final String KEY_REGION_NAME = "region_name";
    private static final String KEY_REGION_ID = "region_id";
    private static final String KEY_COMMUNITY_NAME = "community_name";

    private EditText mEtName;
    /**
     * Region from the arguments. It is sent with the suggestion and returned unchanged in the
     * result.
     */
    private long mRegionId;
    private String mRegionName;

    /**
     * communityName only prefills the name field, and the user may edit it before submitting.
     * requestCode comes back with the result to the calling activity.
     */
    public static void request(Activity activity, String regionName, long regionId, String communityName, int requestCode) {
        Bundle args = new Bundle();
        args.putString(KEY_REGION_NAME, regionName);
        args.putLong(KEY_REGION_ID, regionId);
        args.putString(KEY_COMMUNITY_NAME, communityName);
        FragmentLaunch.launchForResult(activity, AddCommunityFragment.class.getName(), args, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_community, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read without a null check, so this fragment must be opened through
        // request().
        mRegionId = getArguments().getLong(KEY_REGION_ID);
        mRegionName = getArguments().getString(KEY_REGION_NAME);
        ((TextView) view.findViewById(R.id.tv_city)).setText(mRegionName);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        mEtName.setText(getArguments().getString(KEY_COMMUNITY_NAME));
        view.findViewById(R.id.btn_submit).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = mEtName.getText().toString().trim();
        // A blank or all-space name shows a toast and sends nothing.
        if (TextUtils.isEmpty(name)) {
            ToastManager.showToastShort(getActivity(), R.string.toast_input_community_name);
            return;
        }
        SuggestCommunityCommand cmd = new SuggestCommunityCommand();
        cmd.setRegionId(mRegionId);
        cmd.setName(name);
        SuggestCommunityRequest request = new SuggestCommunityRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        CommunityDTO community = ((SuggestCommunityRestResponse) response).getResponse();
        // Without a community id nothing is returned and the screen stays open.
        if (community == null || community.getId() == null) {
            return false;
        }
        Intent data = new Intent();
        // The id was checked non-null above, so unboxing it cannot fail.
        data.putExtra("key_result_community_id", community.getId().longValue());
        data.putExtra("key_result_community_name", community.getName());
        // The launch region is returned alongside the community, so the caller receives both names
        // and ids in one result.
        data.putExtra("key_result_region_id", mRegionId);
        data.putExtra("key_result_region_name", mRegionName);
        // The result is set on the host activity, which is the screen the caller launched for a
        // result.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows while RUNNING and is hidden on DONE or QUIT.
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
