/*
 * Shows one day's punch status and the month's punch calendar, and hosts the punch area. onCreate
 * draws whatever PunchDayStatusCache and PunchMonthStatusCache return, then fires three requests
 * whose replies all come back to onRestComplete, told apart by request id. mTodayStatus is shared
 * state: every calendar decorator is handed it, so the calendar is rebuilt whenever today's status
 * changes. The punch area is chosen from the supportive-address reply, and a successful punch
 * reloads today's status, which refreshes both the header and the calendar.
 */
package com.taltevo.android.vendor.modual.punch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.PunchDayStatusCache;
import com.taltevo.android.cache.PunchMonthStatusCache;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.punch.decorator.PunchRecordDecorator;
import com.taltevo.android.vendor.modual.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.vendor.modual.punch.rest.ListPunchMonthStatusRequest;
import com.taltevo.android.vendor.modual.punch.rest.ListPunchSupportiveAddressRequest;
import com.taltevo.android.vendor.modual.punch.view.LocatePunchStatusAreaView;
import com.taltevo.android.vendor.modual.punch.view.PunchStatusAreaView;
import com.taltevo.android.vendor.modual.punch.view.WifiPunchStatusAreaView;
import com.taltevo.android.vendor.modual.punch.widget.PunchCountView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommand;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.techpark.punch.PunchListPunchMonthStatusRestResponse;
import com.taltevo.rest.techpark.punch.PunchListPunchSupportiveAddressRestResponse;
import com.taltevo.rest.techpark.punch.PunchLogDTO;
import com.taltevo.rest.techpark.punch.PunchType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The attendance screen: the punch status of the chosen day (today at first) with its punches, and the month's
 * calendar with each day's punch record. Both show what the cache holds first, then what the server answers. The
 * punch area follows the rule's places (Wi-Fi networks when it has them, else locations) and punches when in range.
 */
public class NewPunchActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Ids set on each outgoing request; onRestComplete switches on them to know which reply type
     * to cast the response to.
     */
    private static final int REQUEST_DAY_STATUS = 1;
    private static final int REQUEST_MONTH_STATUS = 2;
    private static final int REQUEST_SUPPORTIVE_ADDRESS = 3;
    /**
     * Set on the request that the punch area view builds, not on one built by this class.
     */
    private static final int REQUEST_PUNCH = 4;

    /**
     * Formats the header day as year-month-day from the epoch millis of the shown day.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView mTvPunchDate;
    private TextView mTvPunchStatus;
    private PunchCountView mPunchCountView;
    private MaterialCalendarView mCalendarView;
    private FrameLayout mPunchArea;
    /**
     * The current punch area; kept so it can be released when replaced and on destroy, and read by
     * the punch button at click time.
     */
    private PunchStatusAreaView mPunchStatusAreaView;

    /**
     * Always today's status, even while another day is shown in the header; every calendar
     * decorator reads it.
     */
    private GetPunchDayStatusResponse mTodayStatus;
    private ListPunchMonthStatusResponse mMonthStatus;
    /**
     * Decorators now on the calendar, kept so the next rebuild can remove them before adding new
     * ones.
     */
    private final List<PunchRecordDecorator> mDecorators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_punch);
        // Falls back to the fixed title when Utils.isNullString reports mActionBarTitle empty.
        setTitle(Utils.isNullString(mActionBarTitle) ? "考勤打卡" : mActionBarTitle);

        mTvPunchDate = (TextView) findViewById(R.id.tv_punch_date);
        mTvPunchStatus = (TextView) findViewById(R.id.tv_punch_status);
        mPunchCountView = (PunchCountView) findViewById(R.id.punch_count_view);
        mCalendarView = (MaterialCalendarView) findViewById(R.id.calendar_view);
        mPunchArea = (FrameLayout) findViewById(R.id.punch_area);
        mCalendarView.setSelectedDate(CalendarDay.today());
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Picking a day asks the server for that day's status; the header follows when the
                // reply arrives.
                getPunchDayStatus(date.getDate().getTime());
            }
        });
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Paging the calendar asks for the month status with the listener's date as the
                // query time.
                listPunchMonthStatus(date.getDate().getTime());
            }
        });

        long now = System.currentTimeMillis();
        // Cached status is drawn first so the screen is filled before the requests answer;
        // mTodayStatus is set before showMonthStatus because each decorator is given it.
        mTodayStatus = PunchDayStatusCache.get(this, now);
        showDayStatus(now, mTodayStatus);
        mMonthStatus = PunchMonthStatusCache.get(this, now);
        showMonthStatus();

        // The three requests are issued together and none waits on another; each reply is handled
        // on its own in onRestComplete.
        getPunchDayStatus(now);
        listPunchMonthStatus(now);
        listPunchSupportiveAddress();
    }

    private void listPunchSupportiveAddress() {
        ListPunchSupportiveAddressRequest request = new ListPunchSupportiveAddressRequest(this, new ListPunchSupportiveAddressCommand());
        request.setId(REQUEST_SUPPORTIVE_ADDRESS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showPunchArea(ListPunchSupportiveAddressCommandResponse addresses) {
        // Release the previous area view before the new one replaces it in the field.
        if (mPunchStatusAreaView != null) {
            mPunchStatusAreaView.release();
        }
        View.OnClickListener onPunch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the click goes to whichever area view is
                // current; that view supplies the punch request itself.
                RestRequestBase request = mPunchStatusAreaView.getRequest();
                request.setId(REQUEST_PUNCH);
                request.setRestCallback(NewPunchActivity.this);
                executeRequest(request.call());
            }
        };
        // Wi-Fi is used only for a non-null, non-empty Wi-Fi list; a null reply or an empty list
        // falls to the location view, which receives the same possibly null addresses.
        boolean wifi = addresses != null && addresses.getWifis() != null && !addresses.getWifis().isEmpty();
        mPunchStatusAreaView = wifi ? new WifiPunchStatusAreaView(this, addresses, onPunch)
                : new LocatePunchStatusAreaView(this, addresses, onPunch);
        // Clear the frame so only the newest area view is shown.
        mPunchArea.removeAllViews();
        mPunchArea.addView(mPunchStatusAreaView.getView());
    }

    @Override
    protected void onDestroy() {
        // The area view exists only once a supportive-address reply has arrived.
        if (mPunchStatusAreaView != null) {
            mPunchStatusAreaView.release();
        }
        super.onDestroy();
    }

    private void getPunchDayStatus(long queryTime) {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        // onRestComplete reads this time back from the command to learn which day the reply is
        // for.
        cmd.setQueryTime(queryTime);
        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(this, cmd);
        request.setId(REQUEST_DAY_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listPunchMonthStatus(long queryTime) {
        ListPunchMonthStatusCommand cmd = new ListPunchMonthStatusCommand();
        cmd.setQueryTime(queryTime);
        ListPunchMonthStatusRequest request = new ListPunchMonthStatusRequest(this, cmd);
        request.setId(REQUEST_MONTH_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Shows the day, whether its punches are finished, and its punches in the count view (those with a clock
     * status are done).
     */
    private void showDayStatus(long time, GetPunchDayStatusResponse status) {
        mTvPunchDate.setText(DATE_FORMAT.format(new Date(time)));
        // A null status, as when the cache holds nothing, still shows the date but clears the
        // status text and the punch list.
        if (status == null) {
            mTvPunchStatus.setText("");
            mPunchCountView.setPunchList(null);
            return;
        }
        // A null punch type counts as not finished; the value is compared with the numeric code of
        // PunchType.FINISH.
        boolean finished = status.getPunchType() != null && status.getPunchType() == PunchType.FINISH.getCode();
        mTvPunchStatus.setText(finished ? "打卡已完成" : "打卡未完成");
        mPunchCountView.setPunchList(status.getIntervals());
        // Counts logs with a clock status across all intervals: two intervals whose logs have
        // statuses on one and on both give 3, so position 3 is set.
        int done = 0;
        if (status.getIntervals() != null) {
            for (PunchIntevalLogDTO interval : status.getIntervals()) {
                if (interval.getPunchLogs() == null) {
                    continue;
                }
                for (PunchLogDTO log : interval.getPunchLogs()) {
                    if (log.getClockStatus() != null) {
                        done++;
                    }
                }
            }
        }
        mPunchCountView.setPosition(done);
    }

    private void showMonthStatus() {
        for (PunchRecordDecorator decorator : mDecorators) {
            mCalendarView.removeDecorator(decorator);
        }
        mDecorators.clear();
        // Old decorators are already removed, so a null reply leaves the calendar without marks
        // rather than keeping the previous month's.
        if (mMonthStatus == null || mMonthStatus.getMonthDayStatusDTOs() == null) {
            return;
        }
        for (MonthDayStatusDTO dto : mMonthStatus.getMonthDayStatusDTOs()) {
            // Entries without a date cannot be placed on a day and are skipped.
            if (dto == null || dto.getPunchDate() == null) {
                continue;
            }
            PunchRecordDecorator decorator = new PunchRecordDecorator(this, CalendarDay.from(new Date(dto.getPunchDate())));
            decorator.setMonthDayStatusDTO(dto);
            // Every decorator shares the same today status.
            decorator.setGetPunchDayStatusResponse(mTodayStatus);
            mDecorators.add(decorator);
        }
        // Added in one call once the list is complete.
        mCalendarView.addDecorators(mDecorators);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_DAY_STATUS:
                GetPunchDayStatusResponse status = ((PunchGetPunchDayStatusRestResponse) response).getResponse();
                // The day comes from the request's command, not from the calendar's selection, so
                // a late reply is still drawn for the day it was asked for.
                long queryTime = ((GetPunchDayStatusCommand) request.getCommand()).getQueryTime();
                // Only a reply for today updates mTodayStatus and rebuilds the calendar; a reply
                // for any other day changes only the header.
                if (CalendarDay.from(new Date(queryTime)).equals(CalendarDay.today())) {
                    mTodayStatus = status;
                    showMonthStatus();
                }
                // The header always switches to the replied day, so after a punch it shows today
                // even if another day was selected.
                showDayStatus(queryTime, status);
                break;
            case REQUEST_MONTH_STATUS:
                mMonthStatus = ((PunchListPunchMonthStatusRestResponse) response).getResponse();
                showMonthStatus();
                break;
            case REQUEST_SUPPORTIVE_ADDRESS:
                showPunchArea(((PunchListPunchSupportiveAddressRestResponse) response).getResponse());
                break;
            case REQUEST_PUNCH:
                // A punch is followed by reloading today's status, which goes through the today
                // branch above and so refreshes the calendar too.
                getPunchDayStatus(System.currentTimeMillis());
                break;
        }
        // Every reply id, including unknown ones, is reported as handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
