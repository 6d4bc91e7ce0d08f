package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * The footer row of a paged list, showing where paging stands: {@link State#Idle} (nothing shown, the next page
 * may be asked for), {@link State#Loading} (a page is on its way), {@link State#TheEnd} (no more pages) or
 * {@link State#Error} (the last page failed). Lists add {@link #getView()} as their footer and read
 * {@link #getState()} before asking for more.
 */
public class LoadingFooter {
    public enum State {
        Idle, TheEnd, Loading, Error
    }

    private final View mView;
    private final ProgressBar mProgress;
    private final TextView mText;
    private State mState = State.Idle;
    private String mTheEndHint;

    public LoadingFooter(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.widget_loading_footer, null);
        mProgress = (ProgressBar) mView.findViewById(R.id.loading_footer_progress);
        mText = (TextView) mView.findViewById(R.id.loading_footer_text);
        mTheEndHint = context.getString(R.string.loading_footer_the_end);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mProgress.setVisibility(View.VISIBLE);
                mText.setText(R.string.loading_footer_loading);
                mText.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                mProgress.setVisibility(View.GONE);
                mText.setText(mTheEndHint);
                mText.setVisibility(mTheEndHint == null || mTheEndHint.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case Error:
                mProgress.setVisibility(View.GONE);
                mText.setText(R.string.loading_footer_error);
                mText.setVisibility(View.VISIBLE);
                break;
            case Idle:
            default:
                mProgress.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The text shown once there are no more pages; "" shows none.
     */
    public void setTheEndHint(String hint) {
        mTheEndHint = hint;
        if (mState == State.TheEnd) {
            setState(State.TheEnd);
        }
    }
}
