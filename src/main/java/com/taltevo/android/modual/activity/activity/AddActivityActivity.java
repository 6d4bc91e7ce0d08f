/*
 * Collects an activity's fields in a form and publishes them as a new forum topic whose embedded
 * JSON is the ActivityDTO; the subject is also the topic's subject and the description its
 * content. The official flag, category, forum and target tag come from actionActivity's extras;
 * the tag picker's result can change the category and tag, and an Address event can fill the
 * location. A successful post sends NewPostEvent and closes the page, and progress is hidden on
 * success, error or QUIT.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.category.ActivityTagChoosenFragment;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.forum.NewTopicCommand;
import com.taltevo.rest.forum.PostContentType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Publishes an activity (the info-flow's "new activity"): its subject, tag (ActivityTagChoosenFragment), times,
 * place and description, posted to the forum as a topic with the activity embedded (/forum/newTopic). A published
 * activity is announced with NewPostEvent. A place picked elsewhere arrives as an Address event.
 */
public class AddActivityActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * The embedded app of activity posts, as ForumHelper opens them.
     */
    private static final long EMBEDDED_APP_ACTIVITY = 3L;
    /**
     * Request code of the tag picker, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_TAG = 1;
    private static final String KEY_SCOPE = "key_scope";
    private static final String KEY_OFFICIAL = "key_official";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_FORUM_ID = "key_forum_id";
    private static final String KEY_TARGET_TAG = "key_target_tag";

    private EditText mEtSubject;
    private TextView mTvTag;
    private EditText mEtStartTime;
    private EditText mEtStopTime;
    private EditText mEtLocation;
    private EditText mEtDescription;
    /**
     * Starts from the extra and is replaced by a picked tag's category; publish sends 0 or less as
     * null.
     */
    private long mCategoryId;

    public static void actionActivity(Context context, byte scope, boolean official, long categoryId, Long forumId, String targetTag) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra(KEY_SCOPE, scope);
        intent.putExtra(KEY_OFFICIAL, official);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        // A null forum id travels as 0 and publish turns it back into null.
        intent.putExtra(KEY_FORUM_ID, forumId == null ? 0L : forumId);
        intent.putExtra(KEY_TARGET_TAG, targetTag);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        setTitle("发起活动");
        mCategoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0);
        mEtSubject = (EditText) findViewById(R.id.et_subject);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mEtStartTime = (EditText) findViewById(R.id.et_start_time);
        mEtStopTime = (EditText) findViewById(R.id.et_stop_time);
        mEtLocation = (EditText) findViewById(R.id.et_location);
        mEtDescription = (EditText) findViewById(R.id.et_description);
        mTvTag.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Passes mCategoryId, which an earlier pick may already have changed.
                startActivityForResult(ActivityTagChoosenFragment.buildIntent(AddActivityActivity.this, mCategoryId,
                        ActivityTagChoosenFragment.ACTION_TYPE_COMMON, getString(R.string.activity_tag)), REQUEST_CODE_TAG);
            }
        });
        findViewById(R.id.btn_publish).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAG && resultCode == RESULT_OK && data != null) {
            // A result without the id extra resets the category to 0, which publish sends as null.
            mCategoryId = data.getLongExtra(ActivityTagChoosenFragment.KEY_ACTIVITY_CATEGORY_ID, 0);
            mTvTag.setText(data.getStringExtra(ActivityTagChoosenFragment.KEY_ACTIVITY_CATEGORY_NAME));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        // Blank addresses are ignored so they do not wipe a typed location.
        if (address != null && !TextUtils.isEmpty(address.getAddress())) {
            mEtLocation.setText(address.getAddress());
        }
    }

    /**
     * An activity needs a subject and a start time.
     */
    private void publish() {
        String subject = mEtSubject.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            ToastManager.show(this, "请输入活动主题");
            return;
        }
        // Only emptiness is checked; the times are sent as typed, trimmed, without being parsed.
        if (TextUtils.isEmpty(mEtStartTime.getText())) {
            ToastManager.show(this, "请输入开始时间");
            return;
        }
        ActivityDTO activity = new ActivityDTO();
        activity.setSubject(subject);
        activity.setStartTime(mEtStartTime.getText().toString().trim());
        activity.setStopTime(mEtStopTime.getText().toString().trim());
        activity.setLocation(mEtLocation.getText().toString().trim());
        // The tag is whatever text the tag view shows, whether or not a tag was picked.
        activity.setTag(mTvTag.getText().toString());
        activity.setCategoryId(mCategoryId > 0 ? mCategoryId : null);
        // The official extra becomes a flag of 1 or 0.
        activity.setOfficialFlag((byte) (getIntent().getBooleanExtra(KEY_OFFICIAL, false) ? 1 : 0));

        NewTopicCommand cmd = new NewTopicCommand();
        long forumId = getIntent().getLongExtra(KEY_FORUM_ID, 0);
        // 0 means no forum and is sent as null.
        cmd.setForumId(forumId > 0 ? forumId : null);
        cmd.setTargetTag(getIntent().getStringExtra(KEY_TARGET_TAG));
        cmd.setSubject(subject);
        // The description is sent untrimmed.
        cmd.setContent(mEtDescription.getText().toString());
        cmd.setContentType(PostContentType.TEXT.getCode());
        // This app id and the activity JSON form the embedded part that ActivityDetailActivity
        // parses back from the post.
        cmd.setEmbeddedAppId(EMBEDDED_APP_ACTIVITY);
        cmd.setEmbeddedJson(GsonHelper.toJson(activity));
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setRestCallback(this);
        // Hidden again by whichever callback ends the request.
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // The answer's body is not read; listeners are told of the new post before the page
        // closes.
        EventBus.getDefault().post(new NewPostEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that ends with QUIT does not leave the progress showing.
        if (state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
