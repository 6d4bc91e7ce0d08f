/*
 * Shows the user's families in a plain ListView whose adapter holds only names, while mFamilies
 * holds the matching FamilyDTOs at the same indexes. onCreateView builds the list and adapter, and
 * onViewCreated then sends GetUserOwningFamiliesRequest with this fragment as its callback.
 * onRestComplete rebuilds both lists from the reply, and the click handler reads mFamilies by row
 * position to open that family's members. Errors and state changes get no handling of their own.
 */
package com.taltevo.android.contacts.neighbors;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.family.FamilyMemberFragment;
import com.taltevo.android.rest.family.GetUserOwningFamiliesRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's apartments (the families he belongs to, /family/getUserOwningFamilies); a tap shows that
 * apartment's members (FamilyMemberFragment).
 */
public class ApartmentListFragment extends BaseFragment implements RestCallback {
    /**
     * Kept parallel to mAdapter: entry i here is the family whose name is row i, which the click
     * handler relies on.
     */
    private final List<FamilyDTO> mFamilies = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Activity activity) {
        FragmentLaunch.launch(activity, ApartmentListFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code, with no layout resource, and its adapter stays empty until
        // the reply arrives.
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                FamilyMemberFragment.actionActivity(getActivity(), mFamilies.get(position).getId());
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.contacts_neighbor_apartment);
        GetUserOwningFamiliesRequest request = new GetUserOwningFamiliesRequest(getActivity());
        request.setRestCallback(this);
        // The request goes out only after onCreateView has set mAdapter, which onRestComplete
        // writes to.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both lists are cleared together, so a repeated reply replaces the rows rather than
        // appending to them, and their indexes stay aligned.
        mFamilies.clear();
        mAdapter.clear();
        List<FamilyDTO> families = ((GetUserOwningFamiliesRestResponse) response).getResponse();
        if (families != null) {
            for (FamilyDTO family : families) {
                // A family without an id is skipped in both lists, since a tap passes the id on. A
                // reply of three families whose second has a null id gives two rows, and row 1
                // then opens the third family.
                if (family != null && family.getId() != null) {
                    mFamilies.add(family);
                    mAdapter.add(family.getName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
