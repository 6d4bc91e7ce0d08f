package com.taltevo.android.contacts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * The screen that handles one application (to join a family, an enterprise or a group, or to be a group's admin):
 * what is asked, and approve / reject buttons that send the subclass's request; once the server agrees, the
 * buttons give way to the outcome. The route's parameters are its arguments (strings from a link, or numbers).
 */
public abstract class ApplyHandleFragment extends BaseFragment implements RestCallback {
    private static final int APPROVE = 1;
    private static final int REJECT = 2;

    private View mButtons;
    private TextView mTvResult;

    /**
     * What is asked, shown above the buttons.
     */
    protected abstract int getApplyHint();

    protected abstract RestRequestBase approveRequest();

    protected abstract RestRequestBase rejectRequest();

    /**
     * A numeric argument, given as a number or as the text of a link's parameter; null when absent or not a number.
     */
    protected Long getLongArgument(String key) {
        Object value = getArguments() == null ? null : getArguments().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_handle, container, false);
        ((TextView) view.findViewById(R.id.tv_apply_content)).setText(getApplyHint());
        mButtons = view.findViewById(R.id.layout_apply_buttons);
        mTvResult = (TextView) view.findViewById(R.id.tv_apply_result);
        view.findViewById(R.id.btn_approve).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                send(approveRequest(), APPROVE);
            }
        });
        view.findViewById(R.id.btn_reject).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                send(rejectRequest(), REJECT);
            }
        });
        return view;
    }

    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mButtons.setVisibility(View.GONE);
        mTvResult.setText(request.getId() == APPROVE ? R.string.apply_approved : R.string.apply_rejected);
        mTvResult.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            default:
                hideProgress();
                break;
        }
    }
}
