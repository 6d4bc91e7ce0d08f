/*
 * Shows a dialog without a title that lists payment methods and reports the one the user taps to a
 * listener the caller sets. The constructor builds the views from the given list, showing a
 * load-failed layout instead when the list is null or empty. It then attaches a close-button
 * listener and an item listener. Picking an item does not dismiss the dialog, so the caller must
 * close it, or the user can tap the close icon or outside the dialog.
 */
package com.taltevo.android.pay.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.pay.zuolin.PayTypeAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.rest.order.PayMethodDTO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class PayTypeDialog extends Dialog {
    private Activity mContext;
    private Window mWindow;
    private ListView mListView;
    private ImageView mIvClose;
    private View mLayoutFailed;

    private List<PayMethodDTO> payMethods;

    public interface OnItemClickListener {
        void onItemClick(PayMethodDTO method);
    }

    OnItemClickListener mOnItemClickListener;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the close icon is registered with this listener. The default branch ignores any
            // other view.
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            PayMethodDTO method = (PayMethodDTO) parent.getItemAtPosition(position);
            // With no listener set, a tap on a method is ignored and the dialog stays open.
            if (mOnItemClickListener == null) {
                return;
            }
            mOnItemClickListener.onItemClick(method);
        }
    };

    /**
     * initViews must run before initListeners, because the listeners are attached to views that
     * initViews looks up.
     */
    public PayTypeDialog(Activity context, List<PayMethodDTO> payMethods) {
        super(context);
        this.mContext = context;
        this.payMethods = payMethods;
        initViews();
        initListeners();
    }

    private void initViews() {
        mWindow = getWindow();
        // Android rejects requestFeature once content has been set, so it has to come before
        // setContentView.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.zl_new_pay_dialog);
        mWindow.setWindowAnimations(R.style.Animation_Dialog);
        setCanceledOnTouchOutside(true);

        mIvClose = findViewById(R.id.iv_close);
        mListView = findViewById(R.id.listview);
        mLayoutFailed = findViewById(R.id.layout_load_failed);

        // When the list is null or empty, no adapter is set and the list view stays empty beneath
        // the failure layout.
        if (CollectionUtils.isEmpty(payMethods)) {
            mLayoutFailed.setVisibility(View.VISIBLE);
        } else {
            PayTypeAdapter adapter = new PayTypeAdapter(payMethods);
            mListView.setAdapter(adapter);
            mLayoutFailed.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        mIvClose.setOnClickListener(mMildClickListener);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
