/*
 * Backs an Android list with the JSON objects of a JSONArray, drawing each row as a logo loaded
 * from its "styleLogo" URL plus a title from its "styleName". getStyle is the one bounds- and
 * null-checked lookup that getItem, getItemId and getView all share. getHolder caches a row's
 * child views in its tag so that recycled rows skip findViewById.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class PayStyleAdapter extends BaseAdapter {

    private JSONArray jsonArray;

    public PayStyleAdapter(JSONArray jsonArray) {
        super();
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        // A null array reports zero rows instead of throwing.
        return (null == jsonArray ? 0 : jsonArray.length());
    }

    /**
     * Yields null for a null array, a negative or too-large position, or an element that
     * optJSONObject cannot read as a JSON object.
     */
    public JSONObject getStyle(int position) {
        JSONObject jsonObject = null;
        if (null == jsonArray) {
            return jsonObject;
        }
        if (position < 0) {
            return jsonObject;
        }
        if (position < jsonArray.length()) {
            jsonObject = jsonArray.optJSONObject(position);
        }
        return jsonObject;
    }

    @Override
    public Object getItem(int position) {
        JSONObject jsonObject = getStyle(position);
        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        JSONObject jsonObject = getStyle(position);
        // With no object the position itself is the id, so position 7 gives 7; otherwise the
        // object's hashCode is used.
        return (null == jsonObject ? position : jsonObject.hashCode());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflation only happens when the list offers no recycled row; attachToRoot is false
            // because the list attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay_style, parent, false);
        }

        Holder holder = getHolder(convertView);

        JSONObject jsonObject = getStyle(position);
        String url = jsonObject.optString("styleLogo");
        RequestManager.applyPortrait(holder.icon, url);
        String title = jsonObject.optString("styleName");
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
        // A reused row already carries the Holder stored on its first pass through here.
        Holder holder = (Holder) convertView.getTag();
        if (null == holder) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
