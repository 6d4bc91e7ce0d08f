/*
 * Backs an Android list with a List of PayMethodDTO, drawing each row as the method's payment logo
 * image and its payment name. getPayMethod is the one null- and bounds-checked lookup that
 * getItem, getItemId and getView all go through. getHolder keeps the row's icon and title views in
 * the view tag, so a recycled row is rebound without searching its hierarchy again.
 */
package com.taltevo.android.pay.zuolin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.rest.order.PayMethodDTO;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

    private List<PayMethodDTO> payMethods;

    public PayTypeAdapter(List<PayMethodDTO> payMethods) {
        super();
        this.payMethods = payMethods;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return (null == payMethods ? 0 : payMethods.size());
    }

    /**
     * Yields null for a null list or for a position below zero or at or past size(), so index 3 of
     * a three-element list returns null.
     */
    public PayMethodDTO getPayMethod(int position) {
        PayMethodDTO payMethodDTO = null;
        if (null == payMethods) {
            return payMethodDTO;
        }
        if (position < 0) {
            return payMethodDTO;
        }
        if (position < payMethods.size()) {
            payMethodDTO = payMethods.get(position);
        }
        return payMethodDTO;
    }

    @Override
    public Object getItem(int position) {
        PayMethodDTO payMethodDTO = getPayMethod(position);
        return payMethodDTO;
    }

    @Override
    public long getItemId(int position) {
        PayMethodDTO payMethodDTO = getPayMethod(position);
        // With no DTO the position is the id, e.g. position 2 gives 2; otherwise the DTO's
        // hashCode is used.
        return (null == payMethodDTO ? position : payMethodDTO.hashCode());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflation only happens when the list offers no recycled row; attachToRoot is false
            // because the list attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay_type, parent, false);
        }

        Holder holder = getHolder(convertView);

        PayMethodDTO payMethodDTO = getPayMethod(position);
        String url = payMethodDTO.getPaymentLogo();
        // The logo is requested through RequestManager.applyPortrait into the NetworkImageView,
        // just as the style rows do.
        RequestManager.applyPortrait(holder.icon, url);

        String title = payMethodDTO.getPaymentName();
        holder.title.setText(title);

        return convertView;
    }

    static class Holder {
        NetworkImageView icon;
        TextView title;

        public Holder(View view) {
            icon = (NetworkImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    public Holder getHolder(View convertView) {
        // A reused row already holds the Holder set on its first pass.
        Holder holder = (Holder) convertView.getTag();
        if (null == holder) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
