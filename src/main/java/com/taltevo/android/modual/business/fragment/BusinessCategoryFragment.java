/*
 * Requests every launchpad item category for the current scene token and the itemLocation and
 * itemGroup arguments, then builds the screen by hand: for each category that has items, a title
 * view followed by a four-column grid of app cells. The request starts in onViewCreated, and its
 * answer arrives in onRestComplete, which rebuilds mLayoutCategories from scratch and shows the
 * empty text when no category was added. Each cell carries its LaunchPadItemDTO as its tag, so one
 * shared click listener can forward that item's action. The KEY_MARK_DISPLAYED argument decides
 * whether cells may show the checked marker.
 */
package com.taltevo.android.modual.business.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.business.rest.GetAllCategryItemsBySceneRequest;
import com.taltevo.android.modual.business.utils.AppManageUtils;
import com.taltevo.android.modual.launchpad.modual.LaunchpadItem;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.CategryItemDTO;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.ui.launchpad.LaunchpadGetAllCategryItemsBySceneRestResponse;

import java.util.List;

/**
 * All the apps of a launchpad location and item group by service category (route launcher/app-store/more;
 * /ui/launchpad/getAllCategryItemsByScene): each category's title, aligned as it says, over its apps. A tap opens the
 * app (DispatchingController). In the app store (AppManagementActivity) the apps on the launchpad are marked.
 */
public class BusinessCategoryFragment extends BaseFragment implements RestCallback {
    /**
     * Argument key; when true, addCategory shows tv_checked on each cell that
     * AppManageUtils.isAppChecked accepts, and when absent getBoolean gives false, so nothing is
     * marked.
     */
    public static final String KEY_MARK_DISPLAYED = "key_mark_displayed";
    /**
     * Grid columns per category; since every cell gets weight 1f and width 0, each column takes a
     * quarter of the row.
     */
    private static final int COLUMN_COUNT = 4;

    /**
     * Holds one title and grid pair per shown category; it is null until onCreateView runs, which
     * onRestComplete checks before touching it.
     */
    private LinearLayout mLayoutCategories;
    private TextView mTvEmpty;

    /**
     * Opens this fragment through FragmentLaunch, with the bundle passed on as its arguments.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, BusinessCategoryFragment.class.getName(), bundle);
    }

    public static BusinessCategoryFragment newInstance(Bundle args) {
        BusinessCategoryFragment fragment = new BusinessCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_category, container, false);
        mLayoutCategories = (LinearLayout) view.findViewById(R.id.layout_categories);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment made without arguments still sends the request, with a null location and
        // group.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        GetLaunchPadItemsBySceneCommand cmd = new GetLaunchPadItemsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setItemLocation(args.getString("itemLocation"));
        cmd.setItemGroup(args.getString("itemGroup"));
        GetAllCategryItemsBySceneRequest request = new GetAllCategryItemsBySceneRequest(getActivity(), cmd);
        // This fragment is the callback, so the answer comes back to onRestComplete or onRestError
        // below.
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A response that arrives before the view exists is dropped, but true is still returned.
        if (mLayoutCategories == null) {
            return true;
        }
        // Clearing first makes a repeated response replace the categories instead of appending a
        // second copy.
        mLayoutCategories.removeAllViews();
        List<CategryItemDTO> categories = ((LaunchpadGetAllCategryItemsBySceneRestResponse) response).getResponse();
        if (categories != null) {
            for (CategryItemDTO category : categories) {
                // Null categories and those without items are skipped, so no title is ever shown
                // without apps under it.
                if (category != null && category.getLaunchPadItems() != null && !category.getLaunchPadItems().isEmpty()) {
                    addCategory(category);
                }
            }
        }
        // No children means no category passed the filter, which also covers a null response list.
        mTvEmpty.setVisibility(mLayoutCategories.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        return true;
    }

    private void addCategory(CategryItemDTO category) {
        // With no arguments this is false, and every cell's marker stays hidden.
        boolean markDisplayed = getArguments() != null && getArguments().getBoolean(KEY_MARK_DISPLAYED);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        TextView title = (TextView) inflater.inflate(R.layout.list_item_business_category_title, mLayoutCategories, false);
        title.setText(category.getName());
        // The category's align picks the horizontal gravity, and vertical centring is always
        // added.
        title.setGravity(AppManageUtils.transformTitleGravity(category.getAlign()) | Gravity.CENTER_VERTICAL);
        mLayoutCategories.addView(title);

        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(COLUMN_COUNT);
        for (LaunchpadItem item : LaunchpadItem.wrap(category.getLaunchPadItems())) {
            View itemView = inflater.inflate(R.layout.list_item_business_app, grid, false);
            // Copies the sizes and margins from the inflated item layout into GridLayout params.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(itemView.getLayoutParams());
            // With an UNDEFINED start, cells flow left to right; for example, six items give a
            // full row of four and a second row whose two cells still take one column each.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            itemView.setLayoutParams(params);
            ((TextView) itemView.findViewById(R.id.tv_label)).setText(item.navItem.label);
            RequestManager.applyPortrait((NetworkImageView) itemView.findViewById(R.id.img_icon), item.navItem.iconResId,
                    item.launchPadItemDTO.getIconUrl());
            itemView.findViewById(R.id.tv_checked).setVisibility(markDisplayed && AppManageUtils.isAppChecked(item)
                    ? View.VISIBLE : View.GONE);
            // The click listener reads this DTO back from the tag.
            itemView.setTag(item.launchPadItemDTO);
            itemView.setOnClickListener(mItemClickListener);
            grid.addView(itemView);
        }
        mLayoutCategories.addView(grid);
    }

    /**
     * Shared by every cell; a cell without a DTO or without an action type ignores the tap.
     */
    private final MildClickListener mItemClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            LaunchPadItemDTO dto = (LaunchPadItemDTO) v.getTag();
            if (dto == null || dto.getActionType() == null) {
                return;
            }
            DispatchingController.forward(getActivity(), dto.getActionType(), dto.getItemLabel(), dto.getActionData());
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
