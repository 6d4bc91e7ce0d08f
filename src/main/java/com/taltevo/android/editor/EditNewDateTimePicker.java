/*
 * Keeps the chosen moment as text in the pattern of mTimeType and shows it in mTvContent once
 * getView has run. A tap calls pick, which parses the current text into a Calendar, opens the date
 * picker, the time picker or both in turn, and writes the result back through setText. getString
 * reads the shown text once the view exists and the stored text before that, so validation works
 * either way.
 */
package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A titled date, date and time, or time field of a form, chosen in the system pickers and kept as text
 * ("yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "HH:mm"). A required field left empty is refused.
 */
public class EditNewDateTimePicker extends EditView {

    public enum TimeType {
        /**
         * Each pattern both reads the current value and writes the new one, so the text keeps this
         * form.
         */
        DATE("yyyy-MM-dd"), DATE_TIME("yyyy-MM-dd HH:mm"), TIME("HH:mm");

        private final String pattern;

        TimeType(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    private final String mTag;
    private final String mTitle;
    private final String mHint;
    private String mText;
    private boolean mRequired;
    /**
     * DATE_TIME unless setTimeType is called; pick reads the type anew on each tap.
     */
    private TimeType mTimeType = TimeType.DATE_TIME;

    private View mView;
    private TextView mTvContent;

    public EditNewDateTimePicker(int id, String tag, String name, String title, String hint, String content, boolean required) {
        super(name);
        // name goes to the parent as the tag name, while tag is kept apart and returned by getTag.
        this.id = id;
        mTag = tag;
        mTitle = title;
        mHint = hint;
        mText = content;
        mRequired = required;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_multi_line_input, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            ((TextView) mView.findViewById(R.id.tv_is_important)).setText(mRequired ? "*" : " ");
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            mTvContent.setHint(mHint);
            mTvContent.setText(mText);
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    pick();
                }
            });
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    final void pick() {
        // Both dialogs share the format and the calendar, so the date chosen first is kept when
        // the time is set next.
        final SimpleDateFormat format = new SimpleDateFormat(mTimeType.getPattern(), Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        // An empty value, like one the pattern can't read, starts the pickers at the current date
        // and time.
        if (!TextUtils.isEmpty(mText)) {
            try {
                calendar.setTime(format.parse(mText));
            } catch (ParseException e) {
                // an unreadable value starts the pickers at now
            }
        }
        final TimePickerDialog.OnTimeSetListener onTime = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // With the TIME pattern, hour 9 and minute 5 become "09:05".
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                setText(format.format(calendar.getTime()));
            }
        };
        if (mTimeType == TimeType.TIME) {
            // The last argument turns on 24-hour mode, matching the HH in the patterns.
            new TimePickerDialog(mView.getContext(), onTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            return;
        }
        new DatePickerDialog(mView.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so they pass straight through,
                // and the parsed hour and minute stay.
                calendar.set(year, month, dayOfMonth);
                // DATE writes at once. DATE_TIME writes nothing yet: the time dialog opens next
                // and its listener writes the whole text, so cancelling it keeps the old value.
                if (mTimeType == TimeType.DATE) {
                    setText(format.format(calendar.getTime()));
                } else {
                    new TimePickerDialog(mView.getContext(), onTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setTimeType(TimeType timeType) {
        mTimeType = timeType;
    }

    public TimeType getTimeType() {
        return mTimeType;
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Changes only the check; the marker drawn in getView stays as it was.
     */
    public void setRequire(boolean required) {
        mRequired = required;
    }

    public void setText(String text) {
        mText = text;
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    @Override
    public String getString() {
        // Before getView the stored text is used; either way the result is trimmed and never null.
        String text = mTvContent == null ? mText : mTvContent.getText().toString();
        return text == null ? "" : text.trim();
    }

    @Override
    public boolean checkValid() {
        // Text of only spaces counts as empty, since getString trims it.
        if (mRequired && TextUtils.isEmpty(getString())) {
            ToastManager.showToastShort(TaltevoApp.getContext(),
                    TaltevoApp.getContext().getString(R.string.editor_choose_required, mTitle == null ? "" : mTitle));
            return false;
        }
        return true;
    }

    /**
     * Nothing is saved to or restored from drafts.
     */
    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
