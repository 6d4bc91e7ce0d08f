package com.taltevo.android.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;

import java.util.Calendar;

/**
 * A dialog picking a date and a time of day, starting from the given calendar. Confirm keeps the choice (read it
 * with {@link #getCalendar()}) and tells the listener; cancel leaves the calendar as it was.
 */
public class DateTimePickerDialog extends Dialog {

    public interface OnConfirmClickedListener {
        void onConfirmClicked();

        void onCancelClicked();
    }

    private final OnConfirmClickedListener mListener;
    private final String mTitle;
    private final Calendar mCalendar;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public DateTimePickerDialog(Context context, OnConfirmClickedListener listener, String title, Calendar calendar) {
        super(context);
        mListener = listener;
        mTitle = title;
        mCalendar = calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_date_time_picker_dialog);
        ((TextView) findViewById(R.id.date_time_picker_title)).setText(mTitle);
        mDatePicker = (DatePicker) findViewById(R.id.date_time_picker_date);
        mTimePicker = (TimePicker) findViewById(R.id.date_time_picker_time);
        mTimePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));

        findViewById(R.id.date_time_picker_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                readPickers();
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClicked();
                }
            }
        });
        findViewById(R.id.date_time_picker_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancelClicked();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each opening starts from the last confirmed choice.
        mDatePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        setTime(mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
    }

    @SuppressWarnings("deprecation")
    private void setTime(int hour, int minute) {
        if (Build.VERSION.SDK_INT >= 23) {
            mTimePicker.setHour(hour);
            mTimePicker.setMinute(minute);
        } else {
            mTimePicker.setCurrentHour(hour);
            mTimePicker.setCurrentMinute(minute);
        }
    }

    @SuppressWarnings("deprecation")
    private void readPickers() {
        int hour = Build.VERSION.SDK_INT >= 23 ? mTimePicker.getHour() : mTimePicker.getCurrentHour();
        int minute = Build.VERSION.SDK_INT >= 23 ? mTimePicker.getMinute() : mTimePicker.getCurrentMinute();
        mCalendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), hour, minute, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The date and time chosen (the starting one until a choice is confirmed).
     */
    public Calendar getCalendar() {
        return (Calendar) mCalendar.clone();
    }

    /**
     * A date and time as the app shows them: "yyyy-MM-dd", the day of the week and the time of day in the
     * device's 12 or 24 hour form.
     */
    public static String getDateAndTimeString(Context context, Calendar calendar) {
        return DateFormat.format("yyyy-MM-dd EEEE", calendar) + " "
                + DateFormat.getTimeFormat(context).format(calendar.getTime());
    }
}
