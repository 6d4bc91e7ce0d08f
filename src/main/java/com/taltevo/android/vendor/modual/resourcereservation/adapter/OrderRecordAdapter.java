/*
 * Shows a list of rental bills as order-record rows in a RecyclerView, one row per RentalBillDTO.
 * The adapter keeps the caller's list reference and reads a bill from it each time a row is bound.
 * The inner ViewHolder looks up its views once, and bindData fills them from one bill. The bill's
 * status code picks the badge, and the price and rental count pick the price text and the count
 * section.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.ViewHolder> {

    /**
     * Formats the reserve time as month, day, hour and minute in the pattern's fixed layout, with
     * Chinese locale conventions.
     */
    private static final SimpleDateFormat
            MDDHMM_FORMAT = new SimpleDateFormat("M月dd日  H:mm", Locale.CHINA);

    /**
     * Prints at most two fraction digits and drops trailing zeros, so 12.5 gives "12.5", 3.0 gives
     * "3" and 2.456 rounds to "2.46".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private Context mContext;
    private List<RentalBillDTO> rentalBills = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list show up on the
     * next bind or count; a null list is allowed and gives no rows.
     */
    public OrderRecordAdapter(Context context, List<RentalBillDTO> rentalBills) {
        mContext = context;
        this.rentalBills = rentalBills;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row the parent's layout params but
        // leaves it to RecyclerView to attach the view.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_order_record, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return rentalBills != null ? rentalBills.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Assumes position is within the list; RecyclerView only asks for positions below
        // getItemCount.
        holder.bindData(rentalBills.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvReserveTime;
        public TextView tvStatus;
        public TextView tvResourceName;
        public TextView tvInfo;
        public TextView tvUseDetail;
        public LinearLayout reserveNumContainer;
        public TextView tvReserveNum;
        public TextView tvOrderPrice;

        public ViewHolder(View view) {
            super(view);
            tvReserveTime = (TextView) view.findViewById(R.id.tv_reserve_time);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvResourceName = (TextView) view.findViewById(R.id.tv_resource_name);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
            tvUseDetail = (TextView) view.findViewById(R.id.tv_use_info);
            reserveNumContainer = (LinearLayout) view.findViewById(R.id.container_reserve_num);
            tvReserveNum = (TextView) view.findViewById(R.id.tv_reserve_num);
            tvOrderPrice = (TextView) view.findViewById(R.id.tv_order_price);
        }

        /**
         * Each branch sets the text or visibility of every view it touches, because holders are
         * reused and would otherwise show values left over from an earlier bill.
         */
        public void bindData(RentalBillDTO dto) {
            if (dto.getReserveTime() != null) {
                tvReserveTime.setText(MDDHMM_FORMAT.format(dto.getReserveTime()));
            } else {
                tvReserveTime.setText("");
            }
            // A status with no case of its own hides the badge in the default branch.
            switch (SiteBillStatus.fromCode(dto.getStatus())) {
                case COMPLETE:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_white));
                    tvStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_coupon_10_green_dark));
                    tvStatus.setText(R.string.order_completed);
                    break;
                case REFUNDING:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_white));
                    tvStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_coupon_2_red));
                    tvStatus.setText(R.string.order_refunding);
                    break;
                case REFUNDED:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_white));
                    tvStatus.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_coupon_10_green_dark));
                    tvStatus.setText(R.string.order_refunded);
                    break;
                case PAYINGFINAL: {
                    // Only a bill with a cancel deadline gets a badge. It is orange text on a
                    // transparent background, unlike the white-on-colour badges of the other
                    // statuses.
                    if (dto.getUnpayCancelTime() == null) {
                        tvStatus.setVisibility(View.GONE);
                    } else {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_orange));
                        tvStatus.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                        // A missing or zero total gives the "to be confirmed" wording; any other
                        // amount gives the "to be paid" wording. Both show the deadline through
                        // DateUtils.
                        if (dto.getTotalPrice() == null || dto.getTotalPrice().doubleValue() == 0) { // 价格为空或者0元
                            // getUnpayCancelTime is passed to the Date(long) constructor, so it is
                            // read here as a millisecond timestamp.
                            tvStatus.setText(mContext.getString(R.string.order_to_be_confirm_with_deadline, DateUtils.changeDate2StringHourMinutes(new Date(dto.getUnpayCancelTime()))));
                        } else {
                            tvStatus.setText(mContext.getString(R.string.order_to_be_paid_with_deadline, DateUtils.changeDate2StringHourMinutes(new Date(dto.getUnpayCancelTime()))));
                        }
                    }
                    break;
                }
                default:
                    tvStatus.setVisibility(View.GONE);
                    break;
            }
            tvResourceName.setText(dto.getSiteName());
            tvUseDetail.setText(dto.getUseDetail());
            // A rental count switches the label to use time and shows the count, so a count of 2.0
            // shows as "2". With no count the label switches to use info and the count section is
            // hidden.
            if (dto.getRentalCount() != null) {
                tvInfo.setText(R.string.resource_reservation_use_time);
                reserveNumContainer.setVisibility(View.VISIBLE);
                tvReserveNum.setText(DECIMAL_FORMAT.format(dto.getRentalCount()));
            } else {
                tvInfo.setText(R.string.resource_reservation_use_info);
                reserveNumContainer.setVisibility(View.GONE);
            }
            // The total goes through the same two-decimal format inside the reserve_price string;
            // a missing total clears the text.
            if (dto.getTotalPrice() != null) {
                tvOrderPrice.setText(mContext.getString(R.string.reserve_price, DECIMAL_FORMAT.format(dto.getTotalPrice())));
            } else {
                tvOrderPrice.setText("");
            }
        }

    }
}
