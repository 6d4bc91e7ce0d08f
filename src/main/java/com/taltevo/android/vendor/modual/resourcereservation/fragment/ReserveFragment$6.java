package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ReserveFragment$6 extends MildClickListener {
    final /* synthetic */ ReserveFragment this$0;

    ReserveFragment$6(ReserveFragment reserveFragment) {
        this.this$0 = reserveFragment;
    }

    public void onMildClick(View v) {
        switch (v.getId()) {
            case R.id.iv_count_increase:
                // Both count buttons act only while access$1900 is true. They re-read the count
                // from the text field on every tap. Blank text counts as 0, and non-numeric text
                // makes parseLong throw NumberFormatException.
                if (ReserveFragment.access$1900(this.this$0)) {
                    if (ReserveFragment.access$2000(this.this$0).getText() != null) {
                        ReserveFragment.access$2102(this.this$0, Long.parseLong(Utils.isNullString(ReserveFragment.access$2000(this.this$0).getText().toString()) ? "0" : ReserveFragment.access$2000(this.this$0).getText().toString()));
                        // Raises the count only while it is below the access$1800 bound. For
                        // example, with a bound of 5, text "5" leaves the count unchanged.
                        if (ReserveFragment.access$2100(this.this$0) < ReserveFragment.access$1800(this.this$0)) {
                            ReserveFragment.access$1700(this.this$0, ReserveFragment.access$1600(this.this$0), ReserveFragment.access$2104(this.this$0));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case R.id.iv_count_decrease:
                if (ReserveFragment.access$1900(this.this$0)) {
                    if (ReserveFragment.access$2000(this.this$0).getText() != null) {
                        ReserveFragment.access$2102(this.this$0, Long.parseLong(Utils.isNullString(ReserveFragment.access$2000(this.this$0).getText().toString()) ? "0" : ReserveFragment.access$2000(this.this$0).getText().toString()));
                        // Lowers the count only while it is above 1, so this button never takes it
                        // below 1. Blank text (0) also changes nothing.
                        if (ReserveFragment.access$2100(this.this$0) > 1) {
                            ReserveFragment.access$1700(this.this$0, ReserveFragment.access$1600(this.this$0), ReserveFragment.access$2106(this.this$0));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case R.id.btn_next_step:
                if (!ReserveFragment.access$1900(this.this$0)) {
                    return;
                }
                // A count of 0 is treated as no selection: it shows a toast and stops.
                if (ReserveFragment.access$2100(this.this$0) == 0) {
                    ToastManager.showToastShort(this.this$0.getContext(), R.string.resource_reservation_blank_select_count);
                    return;
                }
                // The list is cleared and refilled from the map's values, so repeated taps don't
                // add duplicates. Its order follows the map's iteration order.
                ReserveFragment.access$2200(this.this$0).clear();
                for (Object entry : ReserveFragment.access$2300(this.this$0).entrySet()) {
                    ReserveFragment.access$2200(this.this$0).add(((Map.Entry) entry).getValue());
                }
                List<Long> temp = new ArrayList<>();
                for (Object item : ReserveFragment.access$800(this.this$0)) {
                    ScheduleEvent scheduleEvent = (ScheduleEvent) item;
                    // Events with a blank jsonTag are skipped. Each parsed event overwrites the
                    // access$1602 field, so it ends up holding the last event's rules.
                    if (!Utils.isNullString(scheduleEvent.jsonTag)) {
                        ReserveFragment.access$1602(this.this$0, (RentalSiteRulesDTO) GsonHelper.fromJson(scheduleEvent.jsonTag, RentalSiteRulesDTO.class));
                        if (ReserveFragment.access$1600(this.this$0).getBeginTime() != null) {
                            temp.add(ReserveFragment.access$1600(this.this$0).getBeginTime());
                        }
                        if (ReserveFragment.access$1600(this.this$0).getEndTime() != null) {
                            temp.add(ReserveFragment.access$1600(this.this$0).getEndTime());
                        }
                    }
                }
                Arrays.sort(temp.toArray());
                ReserveFragment.access$2500(this.this$0).confirm(ReserveFragment.access$2400(this.this$0).getRentalSiteId(), ReserveFragment.access$2200(this.this$0), ReserveFragment.access$2400(this.this$0).getRentalType());
                return;
            default:
                return;
        }
    }
}
