/*
 * Fills one community list from one of two requests, picked by the search box: with no text it
 * locates the device and asks for communities near it, and with text it searches by that keyword.
 * Both replies clear and refill the same mCommunities list the adapter shows, and each reply is
 * dropped if the keyword has changed since it was sent, so a late reply cannot replace newer
 * results. mMapHelper is created in onViewCreated before the first locate and stopped in onStop.
 */
package com.taltevo.android.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.community.CommunityChoosenActivity;
import com.taltevo.android.modual.address.adapter.CommunityAdapter;
import com.taltevo.android.rest.address.ListNearbyCommunitiesRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListNearbyCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyCommunityCommand;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The communities the user may pick in {@link CommunityChoosenActivity}: those near the device
 * (/address/listNearbyCommunities), or those whose name holds the typed text (/address/searchCommunities). A tap
 * returns the community; "not found" switches to the not-in-service notice.
 */
public class CommunityMatchingFragment extends BaseFragment implements RestCallback {
    /**
     * Ids set on each request so onRestComplete knows which response type to cast to.
     */
    private static final int REST_NEARBY = 1;
    private static final int REST_SEARCH = 2;

    /**
     * Handed to the adapter once and then cleared and refilled in place, so the adapter always
     * reads this same list.
     */
    private final List<CommunityDTO> mCommunities = new ArrayList<>();
    private CommunityAdapter mAdapter;
    private MapHelper mMapHelper;
    /**
     * The trimmed search text; empty means nearby mode, and it starts empty so the first location
     * result is accepted.
     */
    private String mKeyword = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_matching, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.community_choose));
        ListView listView = (ListView) view.findViewById(R.id.list);
        mAdapter = new CommunityAdapter(getActivity(), mCommunities);
        listView.setAdapter(mAdapter);
        // A tap hands the community at that row to the hosting CommunityChoosenActivity; the cast
        // assumes that host.
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CommunityChoosenActivity) getActivity()).returnResult(mAdapter.getItem(position));
            }
        });
        view.findViewById(R.id.tv_not_found).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((CommunityChoosenActivity) getActivity()).notInService();
            }
        });
        ((EditText) view.findViewById(R.id.txt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only text count as empty, which switches back to
                // nearby mode; every text change sends a new request.
                mKeyword = s == null ? "" : s.toString().trim();
                if (TextUtils.isEmpty(mKeyword)) {
                    locate();
                } else {
                    search();
                }
            }
        });
        mMapHelper = new MapHelper(getActivity());
        // First load: the keyword is still empty, so the nearby list is shown.
        locate();
    }

    @Override
    public void onStop() {
        mMapHelper.onStop();
        super.onStop();
    }

    private void locate() {
        mMapHelper.locate(new LocateResultListener() {
            @Override
            public void locateResult(LocationMsg locationMsg) {
                // The location arrives later: a null fix, a closing screen, or a keyword typed in
                // the meantime means the nearby list is no longer wanted, so no request is sent.
                if (locationMsg == null || isFinishing() || !TextUtils.isEmpty(mKeyword)) {
                    return;
                }
                ListNearbyCommunityCommand cmd = new ListNearbyCommunityCommand();
                cmd.setLatigtue(locationMsg.getLatitude());
                cmd.setLongitude(locationMsg.getLongitude());
                // Only the first page is asked for; no later pages are requested anywhere here.
                cmd.setPageOffset(1L);
                ListNearbyCommunitiesRequest request = new ListNearbyCommunitiesRequest(getActivity(), cmd);
                request.setId(REST_NEARBY);
                request.setRestCallback(CommunityMatchingFragment.this);
                executeRequest(request.call());
            }
        });
    }

    private void search() {
        SearchCommunityCommand cmd = new SearchCommunityCommand();
        cmd.setKeyword(mKeyword);
        cmd.setPageOffset(1);
        SearchCommunitiesRequest request = new SearchCommunitiesRequest(getActivity(), cmd);
        request.setId(REST_SEARCH);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_NEARBY: {
                // A nearby reply that comes back after the user started typing is ignored so it
                // does not overwrite search results.
                if (!TextUtils.isEmpty(mKeyword)) {
                    return true;
                }
                List<CommunityDTO> communities = ((ListNearbyCommunitiesRestResponse) response).getResponse();
                mCommunities.clear();
                if (communities != null) {
                    mCommunities.addAll(communities);
                }
                mAdapter.notifyDataSetChanged();
                return true;
            }
            case REST_SEARCH: {
                SearchCommunityCommand cmd = (SearchCommunityCommand) request.getCommand();
                // Compares the keyword this request carried with the current one; typing "a" then
                // "ab" sends two searches, and if the "a" reply comes last it is dropped.
                if (!mKeyword.equals(cmd.getKeyword())) {
                    return true;
                }
                List<CommunityDoc> docs = ((SearchCommunitiesRestResponse) response).getResponse();
                mCommunities.clear();
                if (docs != null) {
                    // Search replies hold CommunityDoc entries; each is copied into a CommunityDTO
                    // (id, name, type, city id and name) so both modes fill the same list type.
                    for (CommunityDoc doc : docs) {
                        CommunityDTO community = new CommunityDTO();
                        community.setId(doc.getId());
                        community.setName(doc.getName());
                        community.setCommunityType(doc.getCommunityType());
                        community.setCityId(doc.getCityId());
                        community.setCityName(doc.getCityName());
                        mCommunities.add(community);
                    }
                }
                mAdapter.notifyDataSetChanged();
                return true;
            }
            default:
                // Ids other than the two above are not handled here.
                return false;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Every error returns false and leaves the list with its last contents.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
