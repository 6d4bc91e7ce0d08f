/*
 * Subclass of ServiceAllianceAdapter that replaces only the item row: it inflates the image-card
 * layout and binds name, poster and an apply button, while the count, the footer and the paging
 * state come from the base class. The alliance type given at construction goes along with the
 * serialized enterprise to ServiceAllianceDetailFragment when the button is tapped.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceDetailFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.List;

/**
 * Service alliance enterprises as image cards (poster and name), with the paging footer of ServiceAllianceAdapter;
 * with the button shown (IMAGE_APPLY) each card has an apply button that opens the enterprise's detail and its form.
 */
public class ServiceAllianceImageAdapter extends ServiceAllianceAdapter {
    /**
     * Alliance type forwarded to the detail page; it plays no part in display.
     */
    private final long mType;
    /**
     * Setting it triggers no notify call, so rows already bound keep their old button visibility
     * until they are rebound.
     */
    private boolean mIsShowButton;

    public ServiceAllianceImageAdapter(List<ServiceAllianceDTO> data, long type) {
        super(data);
        mType = type;
    }

    public void setIsShowButton(boolean isShowButton) {
        mIsShowButton = isShowButton;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        // The public base constructor leaves mShowLogo false, but that flag is read only by the
        // base onBindItem, which this class replaces.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_service_alliance_image, parent, false)) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, final ServiceAllianceDTO dto) {
        final View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(dto.getName());
        // The poster is always loaded here, whatever the base class's logo flag says.
        RequestManager.applyPortrait((NetworkImageView) view.findViewById(R.id.iv_poster), dto.getPosterUrl());
        View apply = view.findViewById(R.id.btn_apply);
        apply.setVisibility(mIsShowButton ? View.VISIBLE : View.GONE);
        // A new listener is made on each bind and captures this card's enterprise, so a recycled
        // card opens the right one.
        apply.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The enterprise travels as JSON text, which ServiceAllianceDetailFragment parses
                // back from its arguments in onCreate.
                ServiceAllianceDetailFragment.actionActivity(view.getContext(), GsonHelper.toJson(dto), mType);
            }
        });
    }
}
