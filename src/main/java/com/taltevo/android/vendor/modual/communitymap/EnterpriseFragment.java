/*
 * Shows a building's settled organizations in a list, capped at five rows with a "view more"
 * footer, and opens an organization's detail when a row is tapped. newInstance packs the building
 * id, the building name and a JSON array of organizations into the arguments. onCreate parses
 * these into fields, and onCreateView builds the list from those fields, so the fragment must be
 * created through newInstance. The building name is used twice: the adapter receives it, and the
 * tap handler uses it to choose which of an organization's buildings supplies the address id.
 */
package com.taltevo.android.vendor.modual.communitymap;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.communitymap.adapter.SettledEnterpriseAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class EnterpriseFragment extends BaseFragment {

    public EnterpriseFragment() {
    }

    private List<CommunityMapOrganizationDTO> mDTOs = new ArrayList<>();

    private SettledEnterpriseAdapter mAdapter;

    private ListView mListView;

    Long id;
    String name;

    /**
     * buildingDTOs must be JSON for a list of CommunityMapOrganizationDTO, because onCreate parses
     * it with that type; the id goes in as a Serializable and is cast back to Long.
     */
    public static EnterpriseFragment newInstance(Long id, String buildingName, String buildingDTOs) {
        EnterpriseFragment f = new EnterpriseFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        args.putString("name", buildingName);
        args.putString("organizations", buildingDTOs);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        id = (Long) args.getSerializable("id");
        name = args.getString("name");
        String organizations = args.getString("organizations");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CommunityMapOrganizationDTO objects rather than plain maps; the result replaces the
        // empty list the field starts with.
        Type type = new TypeToken<List<CommunityMapOrganizationDTO>>() {}.getType();
        mDTOs = GsonHelper.fromJson(organizations, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise, container, false);
        mListView = (ListView) view.findViewById(R.id.list);

        // With five or more organizations, only the first five are shown and the footer opens the
        // full list. For example, 8 entries show 5 rows plus the footer, exactly 5 show 5 rows
        // plus the footer, and 4 show 4 rows with no footer.
        if (CollectionUtils.isNotEmpty(mDTOs) && mDTOs.size() >= 5) {
            // The footer is inflated with no parent, so it gets explicit AbsListView params with
            // the default height.
            TextView mFooter = (TextView) inflater.inflate(R.layout.layout_footer_view_more, null, false);
            int height = getResources().getDimensionPixelSize(R.dimen.default_height);
            mFooter.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mFooter.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    SettledEnterpriseActivity.actionActivity(getContext(), id, name, CommunityMapSearchContentType.ORGANIZATION.getCode());
                }
            });
            // This runs before setAdapter below, which older ListView versions require for
            // footers.
            mListView.addFooterView(mFooter);
            // subList is a view over the first five parsed entries, and only these reach the
            // adapter.
            mDTOs = mDTOs.subList(0,5);
        }
        mAdapter = new SettledEnterpriseAdapter(mDTOs, name);
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityMapOrganizationDTO dto = (CommunityMapOrganizationDTO) parent.getItemAtPosition(position);
                if (CollectionUtils.isNotEmpty(dto.getBuildings())) {
                    for (CommunityMapBuildingDTO building : dto.getBuildings()) {
                        // The loop takes the first building whose name or alias contains this
                        // fragment's building name and that has apartments. For example, name "B2"
                        // matches a building named "B2 East". A match with no apartments is
                        // skipped and the loop goes on. If the name is empty or nothing matches,
                        // the tap does nothing.
                        if (!Utils.isNullString(name) &&
                                ((!Utils.isNullString(building.getName()) && building.getName().contains(name))
                                        || (!Utils.isNullString(building.getAliasName()) && building.getAliasName().contains(name)))) {
                            if (CollectionUtils.isNotEmpty(building.getApartments())) {
                                // Only the first apartment's address id is passed to the detail
                                // screen.
                                ApartmentDTO apartmentDTO = building.getApartments().get(0);
                                OrganizationDetailActivity.actionActivity(getContext(), dto.getId(), dto.getName(), apartmentDTO.getAddressId());
                                break;
                            }
                        }
                    }
                }
            }
        });
        return view;
    }


}
