/*
 * Binds the goods of a rental site to rows with a name, a price label and a counter. Chosen counts
 * live in a SparseIntArray keyed by row position, apart from the DTOs, which the adapter only
 * reads. getView shows the counts on each redraw, the shared minus/plus listener changes them, and
 * getUserSelectedSiteItems turns them into new DTOs.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.resourcereservation.OnChangeListener;
import com.taltevo.rest.rentalv2.SiteItemDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods a rental site offers with a booking, each with its price and a count the user sets with minus and
 * plus (from 0 up to the good's stock); every change is told to the listener with the change of the total.
 */
public class SiteItemAdapter extends BaseAdapter {

    /**
     * Up to two decimals with trailing zeros dropped: 12.50 shows as 12.5 and 10 as 10.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private final Context mContext;
    private final List<SiteItemDTO> mSiteItems;
    /**
     * A position never set reads as 0 from SparseIntArray.get, so untouched rows show and count 0.
     */
    private final SparseIntArray mCounts = new SparseIntArray();
    private OnChangeListener mListener;

    public SiteItemAdapter(Context context, List<SiteItemDTO> siteItems) {
        this.mContext = context;
        this.mSiteItems = siteItems;
    }

    public void setListener(OnChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * The goods chosen (count above 0), each a copy carrying the chosen count.
     */
    public List<SiteItemDTO> getUserSelectedSiteItems() {
        List<SiteItemDTO> selected = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            int count = mCounts.get(i);
            if (count <= 0) {
                continue;
            }
            SiteItemDTO item = mSiteItems.get(i);
            // Only id, name, price and the chosen count are copied, so the source item's counts
            // value, which getView uses as the stock bound, stays as it was.
            SiteItemDTO dto = new SiteItemDTO();
            dto.setId(item.getId());
            dto.setItemName(item.getItemName());
            dto.setItemPrice(item.getItemPrice());
            dto.setCounts(count);
            selected.add(dto);
        }
        return selected;
    }

    @Override
    public int getCount() {
        return mSiteItems == null ? 0 : mSiteItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mSiteItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_site_item, parent, false);
        }
        final SiteItemDTO dto = mSiteItems.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(dto.getItemName());
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_item_price);
        // compareTo is used rather than equals, so a zero of any scale, such as 0.00, also shows
        // as free.
        if (dto.getItemPrice() == null || dto.getItemPrice().compareTo(BigDecimal.ZERO) == 0) {
            tvPrice.setText(R.string.resource_reservation_free);
        } else {
            tvPrice.setText(mContext.getString(R.string.price, DECIMAL_FORMAT.format(dto.getItemPrice())));
        }
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(mCounts.get(position)));
        // Both buttons share this listener: a click on iv_increase adds one, and a click on any
        // other view subtracts one.
        MildClickListener listener = new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                int count = mCounts.get(position);
                int newCount = view.getId() == R.id.iv_increase ? count + 1 : count - 1;
                // Out-of-range steps are dropped silently, and a null counts value sets no upper
                // bound. With counts 3, a plus at 3 gives 4 and is ignored.
                if (newCount < 0 || (dto.getCounts() != null && newCount > dto.getCounts())) {
                    return;
                }
                mCounts.put(position, newCount);
                notifyDataSetChanged();
                if (mListener != null) {
                    double price = dto.getItemPrice() == null ? 0 : dto.getItemPrice().doubleValue();
                    // Passes the change in total: going from 2 to 3 of a good at 12.5 gives 12.5,
                    // going back gives -12.5, and a null price gives 0.
                    mListener.onChange((newCount - count) * price, newCount, position);
                }
            }
        };
        convertView.findViewById(R.id.iv_increase).setOnClickListener(listener);
        convertView.findViewById(R.id.iv_decrease).setOnClickListener(listener);
        return convertView;
    }
}
