/*
 * Holds the chosen moment in one Calendar, seeded from the constructor's millis. The row shows it
 * as text, and a tap opens DateTimePickerDialog, whose confirmed time replaces it.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.Calendar;

/**
 * A titled date and time of an editor, chosen in DateTimePickerDialog (a poll's closing time). checkValid refuses a
 * time that is not in the future.
 */
public class EditDateTimePicker extends EditView {
    private final Activity mActivity;
    private final String mTitle;
    private final Calendar mCalendar = Calendar.getInstance();
    private View mView;
    private TextView mTvContent;

    public EditDateTimePicker(Activity activity, String tagName, String title, long defaultMillis) {
        super(tagName);
        mActivity = activity;
        mTitle = title;
        mCalendar.setTimeInMillis(defaultMillis);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_sub_menu, parent, false);
            ((TextView) mView.findViewById(R.id.tv_title)).setText(mTitle);
            mTvContent = (TextView) mView.findViewById(R.id.tv_content);
            // The text is formatted by the dialog class, so the row and the dialog show the time
            // the same way.
            mTvContent.setText(DateTimePickerDialog.getDateAndTimeString(mActivity, mCalendar));
            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    showPicker();
                }
            });
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    final void showPicker() {
        // A one-slot array, because the confirm listener is built before the dialog exists and
        // reads the dialog's calendar through it.
        final DateTimePickerDialog[] dialog = new DateTimePickerDialog[1];
        dialog[0] = new DateTimePickerDialog(mActivity, new DateTimePickerDialog.OnConfirmClickedListener() {
            @Override
            public void onConfirmClicked() {
                // Confirming copies the dialog's time into this row and refreshes the text;
                // cancelling leaves the row unchanged.
                setDateAndTimeInMilles(dialog[0].getCalendar().getTimeInMillis());
            }

            @Override
            public void onCancelClicked() {
            }
        }, mTitle, mCalendar);
        dialog[0].show();
    }

    public void setDateAndTimeInMilles(long millis) {
        mCalendar.setTimeInMillis(millis);
        // Before getView there is no text view; the new time shows once getView builds the row
        // from mCalendar.
        if (mTvContent != null) {
            mTvContent.setText(DateTimePickerDialog.getDateAndTimeString(mActivity, mCalendar));
        }
    }

    public long getDateAndTimeInMilles() {
        return mCalendar.getTimeInMillis();
    }

    @Override
    public boolean checkValid() {
        // The time must be later than now at the moment of the check: a time equal to the current
        // millisecond is refused, and so is a time that was still ahead when picked but has passed
        // by submit.
        if (mCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.editor_time_not_future, mTitle));
            return false;
        }
        return true;
    }

    @Override
    public void useDraft(String tag, SparseArray<String> bundle) {
    }

    @Override
    public void saveDraft(String tag, SparseArray<String> bundle) {
    }
}
