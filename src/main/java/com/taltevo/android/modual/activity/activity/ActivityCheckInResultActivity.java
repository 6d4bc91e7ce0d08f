/*
 * Shows the activity returned by a check-in: the whole response travels as JSON in an intent
 * extra, is parsed back in onCreate, and its activity's subject is shown; tapping it opens
 * ActivityDetailActivity with that activity as JSON. If the JSON does not parse or holds no
 * activity, the subject is left as the layout has it and gets no click handler.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.CheckinRestResponse;

/**
 * The result of checking in to an activity (CheckInActivityService): the activity checked in to, which a tap opens.
 */
public class ActivityCheckInResultActivity extends BaseFragmentActivity {
    private static final String KEY_RESPONSE = "key_response";

    private ActivityDTO mActivityDTO;

    public static void actionActivity(Context context, CheckinRestResponse response) {
        Intent intent = new Intent(context, ActivityCheckInResultActivity.class);
        // Turning the response into JSON lets the whole object pass through one string extra.
        intent.putExtra(KEY_RESPONSE, GsonHelper.toJson(response));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_result);
        setTitle("活动签到");
        CheckinRestResponse response = GsonHelper.fromJson(getIntent().getStringExtra(KEY_RESPONSE), CheckinRestResponse.class);
        mActivityDTO = response == null ? null : response.getResponse();

        TextView tvSubject = (TextView) findViewById(R.id.tv_subject);
        // The early return leaves the subject without text or click listener when there is no
        // activity.
        if (mActivityDTO == null) {
            return;
        }
        tvSubject.setText(mActivityDTO.getSubject());
        tvSubject.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A bare ActivityDTO is one of the JSON shapes that
                // ActivityDetailActivity.parseActivity reads.
                ActivityDetailActivity.actionActivity(ActivityCheckInResultActivity.this, GsonHelper.toJson(mActivityDTO));
            }
        });
    }
}
