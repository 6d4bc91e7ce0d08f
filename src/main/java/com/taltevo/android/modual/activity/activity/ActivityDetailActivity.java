/*
 * Shows one activity and the forum post that carries it. onCreate binds views, reads the activity
 * and ids from the intent, shows whatever activity is already known, then requests the post once
 * both forum and topic ids are known. When the post arrives, its embedded JSON replaces the
 * activity, its content fills the description, and the comments fragment is attached once. Clicks
 * open sign-up, attachments or enrolment screens or start a cancel; EventBus events update the
 * comment count, hide buttons, refresh the activity, close the page or reload the post.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.events.live.SyncLiveState2RemoteEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.ActivityUtils;
import com.taltevo.android.modual.activity.IActivityRequestManager;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.activity.fragment.EvaluateFragment;
import com.taltevo.android.modual.activity.services.CancelSignUpService;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivityListResponse;
import com.taltevo.rest.common.PostDetailActionData;
import com.taltevo.rest.forum.GetTopicRestResponse;
import com.taltevo.rest.forum.PostDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity's detail (route activity/d, with forumId, topicId and activityId; or opened with the activity's JSON):
 * the activity of its post (/forum/getTopic), its sign-ups and attachments, its comments (EvaluateFragment), and
 * signing up (ActivityConfirmSignUpActivity) or cancelling a sign-up (CancelSignUpService).
 */
public class ActivityDetailActivity extends BaseFragmentActivity implements IActivityRequestManager, RestCallback {
    /**
     * Extra holding the JSON passed to actionActivity.
     */
    private static final String KEY_JSON = "json";

    private ActivityRequestManager mActivityRequestManager;
    /**
     * Null while unknown; loadTopic needs both ids.
     */
    private Long mForumId;
    private Long mTopicId;
    /**
     * Comes from the intent's JSON, the cache, the post's embedded JSON or an event, each later
     * source replacing the earlier one.
     */
    private ActivityDTO mActivityDTO;
    /**
     * Set once getTopic answers; the description and the comments wait for it.
     */
    private PostDTO mPostDTO;

    private NetworkImageView mImgPoster;
    private TextView mTvSubject;
    private TextView mTvTime;
    private TextView mTvLocation;
    private TextView mTvEnrollCount;
    private TextView mTvDescription;
    private TextView mTvCommentCount;
    private View mLayoutButtons;
    private TextView mBtnSignUp;
    private TextView mBtnCancelSignUp;
    private TextView mBtnComment;
    /**
     * Once an event hides the buttons, showActivity no longer shows them again; a null activity
     * still hides them either way.
     */
    private boolean mButtonsHiddenByEvent;

    /**
     * Opens the detail of an activity given as JSON: the activity itself, its list wrapper, or the forum and topic ids
     * of its post.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_JSON, json);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        initViews();
        // Must exist before loadTopic runs below.
        mActivityRequestManager = new ActivityRequestManager(this);
        // parseIntent fills the fields that showActivity and loadTopic then read, so it has to
        // come first.
        parseIntent();
        showActivity();
        loadTopic();
    }

    private void initViews() {
        mImgPoster = (NetworkImageView) findViewById(R.id.img_poster);
        mTvSubject = (TextView) findViewById(R.id.tv_subject);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvEnrollCount = (TextView) findViewById(R.id.tv_enroll_count);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        mLayoutButtons = findViewById(R.id.layout_buttons);
        mBtnSignUp = (TextView) findViewById(R.id.btn_sign_up);
        mBtnCancelSignUp = (TextView) findViewById(R.id.btn_cancel_sign_up);
        mBtnComment = (TextView) findViewById(R.id.btn_comment);
        mTvEnrollCount.setOnClickListener(mClickListener);
        findViewById(R.id.tv_attachments).setOnClickListener(mClickListener);
        mBtnSignUp.setOnClickListener(mClickListener);
        mBtnCancelSignUp.setOnClickListener(mClickListener);
        mBtnComment.setOnClickListener(mClickListener);
    }

    /**
     * The ids from the route's extras come first, then those of the JSON; an activity in the JSON is shown until the
     * post's arrives, else the cached copy of the route's activity.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // A missing, zero or negative extra becomes null, meaning "not given".
        mForumId = positive(intent.getLongExtra("forumId", 0));
        mTopicId = positive(intent.getLongExtra("topicId", 0));
        String json = intent.getStringExtra(KEY_JSON);
        if (!TextUtils.isEmpty(json)) {
            ActivityDTO activityDTO = parseActivity(json);
            // Only an activity with an id is kept, since isShown and the click handler match on
            // it.
            if (activityDTO != null && activityDTO.getActivityId() != null) {
                mActivityDTO = activityDTO;
            }
            // The same text is read again as action data, whose forum and topic ids fill in for a
            // JSON that is not an activity.
            PostDetailActionData actionData = GsonHelper.fromJson(json, PostDetailActionData.class);
            if (mForumId == null) {
                // Order of precedence: the route's forumId extra, then the activity's forumId,
                // then the action data's. Example: extra 0 and activity forumId 5 give 5.
                mForumId = mActivityDTO != null && mActivityDTO.getForumId() != null ? mActivityDTO.getForumId()
                        : actionData == null ? null : actionData.getForumId();
            }
            if (mTopicId == null) {
                // The activity's postId serves as the topic id.
                mTopicId = mActivityDTO != null && mActivityDTO.getPostId() != null ? mActivityDTO.getPostId()
                        : actionData == null ? null : actionData.getTopicId();
            }
        }
        long activityId = intent.getLongExtra("activityId", 0);
        // The cache is read only when the JSON gave no activity and a nonzero activityId extra
        // exists.
        if (mActivityDTO == null && activityId != 0) {
            mActivityDTO = ActivityCache.getByActivityId(this, activityId);
        }
    }

    private static Long positive(long id) {
        return id > 0 ? id : null;
    }

    /**
     * An activity JSON is either the activity's list wrapper or the activity itself.
     */
    private static ActivityDTO parseActivity(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The list wrapper is tried first; if it holds no activity, the same text is read as a
        // bare activity.
        ActivityListResponse wrapper = GsonHelper.fromJson(json, ActivityListResponse.class);
        if (wrapper != null && wrapper.getActivity() != null) {
            return wrapper.getActivity();
        }
        return GsonHelper.fromJson(json, ActivityDTO.class);
    }

    private void loadTopic() {
        // Without both ids there is no post to load, and the page keeps what parseIntent found.
        if (mForumId == null || mTopicId == null) {
            return;
        }
        // The answer reaches onRestComplete, which picks it out by REQUEST_ID_GET_TOPIC.
        mActivityRequestManager.getTopic(mForumId, mTopicId, EntityHelper.getCurrentCommunityId(), this);
    }

    private void showActivity() {
        if (mActivityDTO == null) {
            // With no activity the buttons are hidden and the texts keep the layout's values.
            mLayoutButtons.setVisibility(View.GONE);
            return;
        }
        if (!mButtonsHiddenByEvent) {
            mLayoutButtons.setVisibility(View.VISIBLE);
        }
        RequestManager.applyPortrait(mImgPoster, mActivityDTO.getPosterUrl());
        mTvSubject.setText(mActivityDTO.getSubject());
        // Example: start "10:00" and stop "12:00" show as "10:00 ～ 12:00"; an empty stop time
        // shows the start alone.
        mTvTime.setText(TextUtils.isEmpty(mActivityDTO.getStopTime()) ? mActivityDTO.getStartTime()
                : mActivityDTO.getStartTime() + " ～ " + mActivityDTO.getStopTime());
        mTvLocation.setText(mActivityDTO.getLocation());
        mTvEnrollCount.setText("已报名 " + (mActivityDTO.getEnrollUserCount() == null ? 0 : mActivityDTO.getEnrollUserCount()) + " 人");
        // The description comes only from the post, so before it arrives the view keeps the
        // layout's value.
        if (mPostDTO != null) {
            mTvDescription.setText(mPostDTO.getContent());
        }
        Integer status = mActivityDTO.getUserActivityStatus();
        // A user signed up or checked in gets no sign-up button; cancel shows only while merely
        // signed up, so a checked-in user sees neither.
        boolean signedUp = status != null && (status == ActivityUtils.STATUS_SIGNED_UP || status == ActivityUtils.STATUS_CHECKED_IN);
        mBtnSignUp.setVisibility(signedUp ? View.GONE : View.VISIBLE);
        mBtnCancelSignUp.setVisibility(status != null && status == ActivityUtils.STATUS_SIGNED_UP ? View.VISIBLE : View.GONE);
    }

    /**
     * The post's comments are shown once its post has come.
     */
    private void showComments() {
        // The post can be loaded more than once (payment or live events), so the container check
        // keeps a single fragment, which keeps the post it was first given.
        if (mPostDTO == null || getSupportFragmentManager().findFragmentById(R.id.comments_container) != null) {
            return;
        }
        // commitAllowingStateLoss lets this run even when the answer arrives after the state was
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.comments_container, EvaluateFragment.newInstance(GsonHelper.toJson(mPostDTO)))
                .commitAllowingStateLoss();
    }

    private final MildClickListener mClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Commenting needs no activity, so it is handled before the id check.
            if (v.getId() == R.id.btn_comment) {
                EventBus.getDefault().post(new ActivityDetailInputEvent(R.id.comments_container));
                return;
            }
            // Every other button needs the activity's id.
            if (mActivityDTO == null || mActivityDTO.getActivityId() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // Read as "activityId" by the attachments and enrolment screens.
            bundle.putLong("activityId", mActivityDTO.getActivityId());
            switch (v.getId()) {
                case R.id.btn_sign_up:
                    ActivityConfirmSignUpActivity.actionActivity(ActivityDetailActivity.this, GsonHelper.toJson(mActivityDTO));
                    break;
                case R.id.btn_cancel_sign_up:
                    // Hidden again by onCancelSignUpEvent.
                    showProgress();
                    CancelSignUpService.startService(ActivityDetailActivity.this, mActivityDTO.getActivityId());
                    break;
                case R.id.tv_attachments:
                    ActivityAttachmentsActivity.actionActivity(ActivityDetailActivity.this, bundle);
                    break;
                case R.id.tv_enroll_count:
                    ActivityEnrollDetailFragment.actionActivity(ActivityDetailActivity.this, bundle);
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the getTopic answer is handled here.
        if (request.getId() != ActivityRequestManager.REQUEST_ID_GET_TOPIC) {
            return false;
        }
        PostDTO postDTO = ((GetTopicRestResponse) response).getResponse();
        // An empty answer leaves the page as it was.
        if (postDTO == null) {
            return true;
        }
        mPostDTO = postDTO;
        // The embedded activity replaces the current one only when it parses; the post itself is
        // kept either way for description and comments.
        ActivityDTO activityDTO = parseActivity(postDTO.getEmbeddedJson());
        if (activityDTO != null) {
            mActivityDTO = activityDTO;
        }
        showActivity();
        showComments();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Whether an event's activity is the one shown.
     */
    private boolean isShown(ActivityDTO activityDTO) {
        // Matching by id keeps events about other activities from changing this page.
        return activityDTO != null && mActivityDTO != null && activityDTO.getActivityId() != null
                && activityDTO.getActivityId().equals(mActivityDTO.getActivityId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
        // A negative count shows as 0.
        mTvCommentCount.setText("评论 " + Math.max(event.getCount(), 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveSuccessEvent(SyncLiveState2RemoteEvent event) {
        // Reloads the post; does nothing without both ids.
        loadTopic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageCloseEvent(CloseActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBtnEvent(HideActivityBtnEvent event) {
        // Set before hiding so that later showActivity calls keep the buttons hidden.
        mButtonsHiddenByEvent = true;
        mLayoutButtons.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
        mBtnComment.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        // The progress from the cancel click is hidden for any such event, even one about another
        // activity.
        hideProgress();
        if (isShown(event.getActivityDTO())) {
            mActivityDTO = event.getActivityDTO();
            showActivity();
        }
    }

    /**
     * A paid sign-up changes the activity: it is got again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Only status 0 reloads; other statuses leave the page.
        if (event.getStatus() == 0) {
            loadTopic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
        if (isShown(event.getActivityDTO())) {
            mActivityDTO = event.getActivityDTO();
            showActivity();
        }
    }
}
