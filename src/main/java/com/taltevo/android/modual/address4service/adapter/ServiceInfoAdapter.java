/*
 * Feeds a ListView with a mixed list of IServiceAddressItem entries, drawing ServiceHeaderInfo
 * entries as section headers and ServiceInfoItem entries as address rows. getItemViewType decides
 * the row kind, and getView inflates or reuses the matching layout and binds it through a holder
 * kept in the view's tag. Callers set adapter-wide state, the edit mode and the current address
 * id, which the holders read at bind time. A row's delete icon reports its item through the
 * OnItemDelete callback.
 */
package com.taltevo.android.modual.address4service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.address4service.IServiceAddressItem;
import com.taltevo.android.modual.address4service.ServiceHeaderInfo;
import com.taltevo.android.modual.address4service.ServiceInfoItem;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.List;

public class ServiceInfoAdapter extends BaseAdapter {
    private static final int CONTENT_TYPE = 0;
    private static final int HEADER_TYPE = 1;

    private Context mContext;
    /**
     * The list is kept by reference, not copied, so callers that change it must call
     * notifyDataSetChanged for the rows to refresh.
     */
    private List<IServiceAddressItem> items;
    private LayoutInflater inflater;
    /**
     * Defaults to 0 until set, so before setCurAddressId is called a row whose targetId is 0 would
     * show the check mark.
     */
    private long curAddressId;
    private boolean isEditMode;
    private OnItemDelete onItemDelete;


    public interface OnItemDelete{
        void onDelete(ServiceInfoItem item);
    }

    public ServiceInfoAdapter(Context context, List<IServiceAddressItem> items, OnItemDelete onItemDelete){
        this.isEditMode = false;
        this.mContext = context;
        this.items = items;
        inflater = LayoutInflater.from(mContext);
        this.onItemDelete = onItemDelete;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already drawn keep their old check mark until
     * the list is refreshed.
     */
    public void setCurAddressId(long curAddressId) {
        this.curAddressId = curAddressId;
    }

    public boolean isHeader(int position){
        // Positions past the end of the list count as headers without touching the list. For
        // example, with 5 items isHeader(5) returns true instead of reading an index out of range.
        return position < items.size() ? getItemViewType(position) == HEADER_TYPE : true;
    }
    public void setEditMode(boolean isEditMode){
        this.isEditMode = isEditMode;
        // Refreshing makes every visible row rebind and re-read isEditMode, which toggles header
        // hints and delete icons.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddressItem(position);
    }

    public IServiceAddressItem getAddressItem(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Headers and any other entry type report id 0, while address rows report their targetId.
        long id = 0;

        IServiceAddressItem iItem = getAddressItem(position);
        if(iItem instanceof ServiceHeaderInfo){

        }else if(iItem instanceof ServiceInfoItem){
            ServiceInfoItem serviceInfoItem = (ServiceInfoItem) iItem;
            id = serviceInfoItem == null ? id : serviceInfoItem.targetId;
        }else{

        }

        return id;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let ListView recycle header and content views separately, so a reused
        // convertView matches the layout and holder class its type needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        IServiceAddressItem iItem = getAddressItem(position);
        if(iItem instanceof ServiceHeaderInfo){
            viewType = HEADER_TYPE;
        }else if(iItem instanceof ServiceInfoItem) {
            viewType = CONTENT_TYPE;
        }else{
            // Unknown entry types fall back to BaseAdapter's default type.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        int viewType = getItemViewType(position);

        if(convertView != null){
            view = convertView;
        }else{
            if(viewType == HEADER_TYPE){
                view = inflater.inflate(R.layout.list_item_service_address_header_layout, parent, false);
            }else{
                view = inflater.inflate(R.layout.list_item_service_address_layout, parent, false);
            }
        }

        if(viewType == HEADER_TYPE){
            HeaderHolder holder = getHeaderHolder(view);
            ServiceHeaderInfo headerInfo = (ServiceHeaderInfo) getAddressItem(position);
            // Every header except the one at position 0 shows its divider, separating it from the
            // section above.
            holder.bindView(headerInfo, position != 0);
        }else {
            // A content row shows its divider only when the next row is also content. The last row
            // gets none, and so does a row followed by a header, for example content at 2 followed
            // by a header at 3.
            boolean showDivider = position + 1 < items.size() ? getItemViewType(position + 1) == viewType : false;
            Holder holder = getHolder(view);
            ServiceInfoItem contentInfo = (ServiceInfoItem) getAddressItem(position);
            holder.bindView(contentInfo, showDivider);
        }

        return view;
    }

    public Holder getHolder(View view){
        // The tag holds the holder made on the view's first bind, so findViewById runs once per
        // inflated view. Recycling views by type keeps this cast matching the view.
        Holder holder = (Holder) view.getTag();
        if(holder == null){
            holder = new Holder(view, onItemDelete);
            view.setTag(holder);
        }

        return holder;
    }

    public HeaderHolder getHeaderHolder(View view){
        HeaderHolder holder = (HeaderHolder) view.getTag();
        if(holder == null){
            holder = new HeaderHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    class HeaderHolder {
        public TextView tvTitle;
        public TextView tvHint;
        public View divider;
        public HeaderHolder(View view){
            this.divider = view.findViewById(R.id.divider);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvHint = (TextView) view.findViewById(R.id.tv_hint);
        }
        public void bindView(ServiceHeaderInfo headerInfo, boolean showDivider){
            tvTitle.setText(headerInfo.getTitle());
            tvHint.setText(headerInfo.getHint());
            tvHint.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }

    class Holder {
        public TextView tvName;
        public TextView tvCellphone;
        public TextView tvAddress;
        public ImageView imgChecked;
        public ImageView imgDeletable;
        public View divider;

        public TextView tagCompany;
        public TextView tagFamily;

        public ServiceInfoItem item;
        public OnItemDelete onItemDelete;


        public Holder(View view, OnItemDelete onItemDelete){
            this.tagCompany = (TextView) view.findViewById(R.id.tag_company);
            this.tagFamily = (TextView) view.findViewById(R.id.tag_family);
            this.divider = view.findViewById(R.id.divider);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvCellphone = (TextView) view.findViewById(R.id.tv_cellphone);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.imgChecked = (ImageView) view.findViewById(R.id.img_checked);
            this.imgDeletable = (ImageView) view.findViewById(R.id.img_deletable);
            this.onItemDelete = onItemDelete;

            // The listener reads the item field at click time, not when it is created, so after a
            // rebind it deletes whatever item the view now shows.
            this.imgDeletable.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // This is the constructor parameter, which shadows the field of the same name.
                    onItemDelete.onDelete(item);
                }
            });
        }
        public void bindView(ServiceInfoItem item, boolean isDivider){
            this.item = item;

            tvName.setText(item.name);
            tvCellphone.setText(item.cellphone);
            tvAddress.setText(item.address);
            divider.setVisibility(isDivider ? View.VISIBLE : View.GONE);

            // only addresses of source type 1 can be deleted
            if(isEditMode){
                if(item.sourceType == 1){
                    imgDeletable.setVisibility(View.VISIBLE);
                }else{
                    imgDeletable.setVisibility(View.GONE);
                }
            }else{
                imgDeletable.setVisibility(View.GONE);
            }

            // This is compared on every bind, so after setCurAddressId and a refresh the check
            // mark follows the new current address.
            if(item.targetId == curAddressId){
                imgChecked.setVisibility(View.VISIBLE);
            }else{
                imgChecked.setVisibility(View.GONE);
            }

            // The tags follow the same mapping as the constructor's addressTag: type 3 shows the
            // family tag, type 2 the company tag, and other types show neither.
            tagFamily.setVisibility(item.sourceType == 3 ? View.VISIBLE : View.GONE);
            tagCompany.setVisibility(item.sourceType == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
