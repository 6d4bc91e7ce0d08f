/*
 * Lists the user's cached family and organization entities as one text row each, families first.
 * It also offers buttons to add an address or apply for certification. Rows are built once when
 * the view is created, so entities cached later appear only when the view is built again. Adding
 * an address goes through AddressInfoActivity when that is the host; any other host opens the
 * claim screen directly.
 */
package com.taltevo.android.modual.address.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.address.AddressInfoActivity;
import com.taltevo.android.modual.address.ApplyCertifyActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's addresses: the cached families and organizations by name, those not yet approved marked as waiting;
 * more are added by claiming an address or applying for certification.
 */
public class AllAddressFragment extends BaseFragment {

    /**
     * Opens the address screen, which shows this list once the user has an address.
     */
    public static void actionActivity(Context context) {
        // Opens AddressInfoActivity rather than this fragment directly.
        AddressInfoActivity.actionActivity(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.menu_family_info));
        List<String> rows = new ArrayList<>();
        List<Entity> entities = new ArrayList<>();
        // Families are added before organizations, so they come first in the list.
        entities.addAll(EntityCache.getByEntityType(getActivity(), UserCurrentEntityType.FAMILY.getCode()));
        entities.addAll(EntityCache.getByEntityType(getActivity(), UserCurrentEntityType.ORGANIZATION.getCode()));
        for (Entity entity : entities) {
            // Active members show their plain name. Others show the waiting-for-approval string,
            // with the name passed in as its format argument.
            rows.add(EntityHelper.isMemberActive(entity) ? entity.getDisplayName()
                    : getString(R.string.address_waiting_for_approval, entity.getDisplayName()));
        }
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_address_text, R.id.tv_name, rows));

        // One listener serves both buttons, told apart by view id.
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_add_address:
                        // The host's addAddress is used when the host is AddressInfoActivity. Any
                        // other host opens AddressEditorActivity to claim an address.
                        if (getActivity() instanceof AddressInfoActivity) {
                            ((AddressInfoActivity) getActivity()).addAddress();
                        } else {
                            AddressEditorActivity.claim(getActivity());
                        }
                        break;
                    case R.id.btn_apply_certify:
                        // Certification is started the same way whatever the host.
                        ApplyCertifyActivity.actionActivity(getActivity());
                        break;
                    default:
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_add_address).setOnClickListener(listener);
        view.findViewById(R.id.btn_apply_certify).setOnClickListener(listener);
    }
}
