/*
 * Loads the user's families into a multiple-choice list and mirrors each check into the host
 * ContactsMultiChooseActivity: checking adds the family to the activity's chosen list and bottom
 * container, unchecking takes it out of both. The other way round, it registers as a
 * ContainerListener in onCreate and unregisters in onDestroy, so a family tapped out of the
 * container is unchecked here too. mFamilies and the adapter's names are filled in the same order,
 * so one list position indexes both.
 */
package com.taltevo.android.contacts.groups;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.rest.family.GetUserOwningFamiliesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.GetUserOwningFamiliesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The apartments page of ContactsMultiChooseActivity: the signed-in user's apartments (/family/getUserOwningFamilies)
 * to choose whole, each chosen one going into the activity's bottom container like a chosen contact.
 */
public class ApartmentMultiChooseFragment extends BaseFragment implements RestCallback, ContactsMultiChooseActivity.ContainerListener {
    /**
     * Entry i is the family whose name is row i of the adapter; the click handler and
     * onContainerItemClick both rely on that.
     */
    private final List<FamilyDTO> mFamilies = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ContactsMultiChooseActivity) {
            ((ContactsMultiChooseActivity) getActivity()).addContactContainerListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(getActivity());
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        // The ListView toggles the row's checked state before calling this, so isItemChecked
        // already gives the new state.
        mListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (!(getActivity() instanceof ContactsMultiChooseActivity)) {
                return;
            }
            ContactsMultiChooseActivity activity = (ContactsMultiChooseActivity) getActivity();
            FamilyDTO family = mFamilies.get(position);
            if (mListView.isItemChecked(position)) {
                // The family goes into the chosen list before addView, which in single mode keeps
                // only entries equal to the new one.
                activity.getAddedMemberList().add(family);
                activity.addView(family);
            } else {
                activity.getAddedMemberList().remove(family);
                activity.subViewByModel(family);
            }
        });
        return mListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GetUserOwningFamiliesRequest request = new GetUserOwningFamiliesRequest(getActivity());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onDestroy() {
        if (getActivity() instanceof ContactsMultiChooseActivity) {
            ((ContactsMultiChooseActivity) getActivity()).removeContactsContainerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onContainerItemClick(Object item) {
        // indexOf matches by equals; items not in this list, such as contacts from the other page,
        // give -1 and are ignored.
        int position = mFamilies.indexOf(item);
        if (position >= 0 && mListView != null) {
            // setItemChecked does not fire the click listener, so the family is not removed a
            // second time; the activity has already taken it out.
            mListView.setItemChecked(position, false);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both are cleared together before refilling, keeping them the same length and order.
        mFamilies.clear();
        mAdapter.clear();
        List<FamilyDTO> families = ((GetUserOwningFamiliesRestResponse) response).getResponse();
        if (families != null) {
            for (FamilyDTO family : families) {
                // Null families and families without an id are skipped in both lists at once, so
                // rows stay aligned with mFamilies.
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
