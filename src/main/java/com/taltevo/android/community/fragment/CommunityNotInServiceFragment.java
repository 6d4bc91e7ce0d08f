/*
 * Shows a notice with a back button that passes null to CommunityChoosenActivity.returnResult,
 * meaning no community was picked.
 */
package com.taltevo.android.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.community.CommunityChoosenActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Tells the user the community sought is not served yet; the button leaves the choice without a community.
 */
public class CommunityNotInServiceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_not_in_service, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes this fragment is hosted by CommunityChoosenActivity; under another
        // activity a tap would throw ClassCastException.
        view.findViewById(R.id.btn_back).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((CommunityChoosenActivity) getActivity()).returnResult(null);
            }
        });
    }
}
