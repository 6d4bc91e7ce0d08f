/*
 * Inflates the explanation layout, titles the screen and sends both buttons through one click
 * listener that switches on the clicked view's id. Adding an address depends on the host activity:
 * inside AddressInfoActivity its own addAddress() is called, and in any other host
 * AddressEditorActivity.claim opens the claim screen. Applying for certification always opens
 * ApplyCertifyActivity.
 */
package com.taltevo.android.modual.address.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.address.AddressInfoActivity;
import com.taltevo.android.modual.address.ApplyCertifyActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Shown while the user has no address: why one is needed, with the ways to add one (claim an address, or apply for
 * certification with a form).
 */
public class WhyNeedAddressExplainFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_why_need_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.menu_family_info));
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_add_address:
                        // The instanceof test also guards the cast, so a fragment placed in any
                        // other activity takes the claim path.
                        if (getActivity() instanceof AddressInfoActivity) {
                            ((AddressInfoActivity) getActivity()).addAddress();
                        } else {
                            AddressEditorActivity.claim(getActivity());
                        }
                        break;
                    case R.id.btn_apply_certify:
                        ApplyCertifyActivity.actionActivity(getActivity());
                        break;
                    default:
                        break;
                }
            }
        };
        // Both buttons share the one listener, and an id not named in its switch falls to the
        // default branch and does nothing.
        view.findViewById(R.id.btn_add_address).setOnClickListener(listener);
        view.findViewById(R.id.btn_apply_certify).setOnClickListener(listener);
    }
}
