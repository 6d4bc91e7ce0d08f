/*
 * Turns the launch extras into a post kind, a target forum and optional categories, region and
 * tags, then builds the matching PostEditor with its edit views and wires the editor's handler to
 * this activity's request, progress and for-result methods. Submitting is guarded by mPosting: the
 * editor's check runs, each attachment is uploaded in turn, and post() then sends a
 * NewTopicCommand. The command takes each value from the editor first and from the extras second.
 * mUploading and mUploaded are shared by the upload callbacks, and the REST callbacks reset
 * mPosting or close the screen.
 */
package com.taltevo.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTag;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.editor.post.PostEditorBulletin;
import com.taltevo.android.editor.post.PostEditorOfGeneral;
import com.taltevo.android.editor.post.PostEditorOfPoll;
import com.taltevo.android.editor.post.PostEditorOrganizationTask;
import com.taltevo.android.editor.post.PostEditorUsedAndRental;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.forum.NewTopicCommand;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.visibility.VisibleRegionType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and posts a new post (route post/new) with the editor of its kind: a general post, a poll, a bulletin, a
 * used-goods or rental post, or an organization task. The route's embedAppId picks the kind (14 poll, 27
 * organization task, 28 used and rental), a post to an organization's region is a bulletin, anything else a general
 * post; the route's forum, categories, region and tags go with the post. The editor's views are checked first (a
 * post without its content is refused), the pictures are uploaded, then /forum/newTopic posts it.
 */
public class PostEditorActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback {
    /**
     * Intent extra keys read by onCreate and categoryOf; actionActivity fills only category,
     * forum, default forum and tag, so the others read as 0 or null.
     */
    public static final String KEY_POST_CATEGORY = "postCategory";
    public static final String KEY_FORUM_ID = "forumId";
    public static final String KEY_DEFAULT_FORUM_ID = "defaultForumId";
    public static final String KEY_TAG = "tag";
    public static final String KEY_EMBED_APP_ID = "embedAppId";
    public static final String KEY_CONTENT_CATEGORY = "contentCategory";
    public static final String KEY_ACTION_CATEGORY = "actionCategory";
    public static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    public static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    public static final String KEY_CREATOR_ENTITY_TAG = "creatorEntityTag";
    public static final String KEY_TARGET_ENTITY_TAG = "targetEntityTag";

    /**
     * Passed to the poll editor's EditVote view.
     */
    private static final int MAX_VOTE_ITEMS = 10;
    /**
     * Sets the poll's initial stop time: 7 * 24 * 3600 * 1000 = 604,800,000 ms after now, computed
     * in long because the factors are long literals.
     */
    private static final long DEFAULT_POLL_DAYS = 7;

    private PostCategory mCategory;
    private long mForumId;
    private long mDefaultForumId;
    private long mContentCategory;
    private long mActionCategory;
    /**
     * A value of 0 means no region was given, because getByteExtra returns 0 when the extra is
     * missing; post() treats 0 as unset.
     */
    private byte mVisibleRegionType;
    private long mVisibleRegionId;
    private String mTag;
    private String mCreatorTag;
    private String mTargetTag;

    private PostEditor mPostEditor;
    /**
     * Listener of a screen started through onRequest; onActivityResult clears it before handing it
     * the result.
     */
    private OnRequestListener mRequestListener;
    /**
     * Listener of a screen started by the editor's handler; onActivityResult checks it before
     * mRequestListener.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    /**
     * Attachments still to send in this submit, in editor order.
     */
    private final List<AttachmentDTO> mUploading = new ArrayList<>();
    /**
     * Descriptors of finished uploads, in the same order as mUploading, so its size is the index
     * of the next upload.
     */
    private final List<AttachmentDescriptor> mUploaded = new ArrayList<>();
    /**
     * Set once a submit passes the check, and cleared on upload failure, REST completion or error,
     * or the QUIT state; while set, submit does nothing.
     */
    private boolean mPosting;

    /**
     * Only the four extras set here reach the screen; categoryOf then uses the given category
     * whenever its code resolves.
     */
    public static void actionActivity(Activity activity, PostCategory category, long forumId, long defaultForumId, String tag) {
        Intent intent = new Intent(activity, PostEditorActivity.class);
        intent.putExtra(KEY_POST_CATEGORY, category.getCode());
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_DEFAULT_FORUM_ID, defaultForumId);
        intent.putExtra(KEY_TAG, tag);
        activity.startActivity(intent);
    }

    /**
     * The kind of post of the screen's extras: the one given, else the one the route's embedAppId and region ask for.
     */
    public static PostCategory categoryOf(Intent intent) {
        // A missing extra reads as code 0; any code fromCode resolves wins. Otherwise embedAppId
        // is checked before the region, so embedAppId 14 with an organization region gives VOTE,
        // not BULLETIN.
        PostCategory category = PostCategory.fromCode(intent.getByteExtra(KEY_POST_CATEGORY, (byte) 0));
        if (category != null) {
            return category;
        }
        long embedAppId = intent.getLongExtra(KEY_EMBED_APP_ID, 0L);
        if (embedAppId == 14L) {
            return PostCategory.VOTE;
        }
        if (embedAppId == 27L) {
            return PostCategory.ORGANIZATION_TASK;
        }
        if (embedAppId == 28L) {
            return PostCategory.USED_AND_RENTAL;
        }
        if (intent.getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0) == VisibleRegionType.ORGANIZATION.getCode()) {
            return PostCategory.BULLETIN;
        }
        return PostCategory.GENERAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_editor);
        Intent intent = getIntent();
        mCategory = categoryOf(intent);
        mForumId = intent.getLongExtra(KEY_FORUM_ID, 0L);
        mDefaultForumId = intent.getLongExtra(KEY_DEFAULT_FORUM_ID, 0L);
        mContentCategory = intent.getLongExtra(KEY_CONTENT_CATEGORY, 0L);
        mActionCategory = intent.getLongExtra(KEY_ACTION_CATEGORY, 0L);
        mVisibleRegionType = intent.getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0);
        mVisibleRegionId = intent.getLongExtra(KEY_VISIBLE_REGION_ID, 0L);
        mTag = intent.getStringExtra(KEY_TAG);
        mCreatorTag = intent.getStringExtra(KEY_CREATOR_ENTITY_TAG);
        mTargetTag = intent.getStringExtra(KEY_TARGET_ENTITY_TAG);
        // mActionBarTitle belongs to the base class; only when it is empty does the title depend
        // on the kind, with polls getting their own string.
        if (TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(getString(mCategory == PostCategory.VOTE ? R.string.post_editor_title_poll : R.string.post_editor_title));
        } else {
            setTitle(mActionBarTitle);
        }

        // buildEditor runs after mTag is read, because the tag views it creates are seeded with
        // mTag.
        mPostEditor = buildEditor(mCategory);
        // The handler routes the editor's requests through this activity: call executes them,
        // cancel cancels them when non-null, and the progress calls show or hide this screen's
        // progress.
        mPostEditor.setPostHandler(new PostHandler(this) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                if (request != null) {
                    request.cancel();
                }
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stored here so onActivityResult returns the result to this listener before it
                // tries mRequestListener.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        });
        // The extras' forum, default forum, content category and tag are given to the editor
        // before its header, body and footer are inflated.
        mPostEditor.setTargetForum(mForumId);
        mPostEditor.setDefaultForum(mDefaultForumId);
        mPostEditor.setContentCategory(mContentCategory);
        mPostEditor.setTag(mTag);

        LayoutInflater inflater = LayoutInflater.from(this);
        mPostEditor.inflateHeaderLayout(this, inflater, (LinearLayout) findViewById(R.id.layout_header));
        mPostEditor.inflateSubLayout(this, inflater, (LinearLayout) findViewById(R.id.layout_editor));
        mPostEditor.inflateFooterLayout(this, inflater, (LinearLayout) findViewById(R.id.layout_footer));
    }

    /**
     * Every kind gets the same scope, subject, required content and audio-less attachments views;
     * the subject's last argument is true for every kind except GENERAL.
     */
    private PostEditor buildEditor(PostCategory category) {
        PostEditor editor;
        EditSubMenu scope = new EditSubMenu(PostEditor.TAG_VISIBLE_SCOPE, getString(R.string.post_editor_scope));
        EditTextInput subject = new EditTextInput(0, null, "subject", getString(R.string.post_editor_subject),
                getString(R.string.post_editor_subject_hint), "", category != PostCategory.GENERAL);
        EditTextMultiLineInput content = new EditTextMultiLineInput(this, 1, "content", getString(R.string.post_editor_content_hint));
        content.setTitle(getString(R.string.post_editor_content));
        content.setRequire(true);
        EditAttachments attachments = new EditAttachments(PostEditor.TAG_ATTACHMENTS, false);
        attachments.setAudioEnable(false);
        switch (category) {
            // A poll has no content or attachment views, so only the title format is set; it adds
            // vote, stop time, two unchecked boxes and a tag view.
            case VOTE:
                editor = new PostEditorOfPoll(this);
                editor.addEditView(scope).addEditView(subject)
                        .addEditView(new EditVote(PostEditorOfPoll.TAG_NAME_VOTE, MAX_VOTE_ITEMS))
                        .addEditView(new EditDateTimePicker(this, PostEditorOfPoll.TAG_NAME_TIME, getString(R.string.post_editor_poll_stop_time),
                                System.currentTimeMillis() + DEFAULT_POLL_DAYS * 24L * 3600L * 1000L))
                        .addEditView(new EditCheckBox(PostEditorOfPoll.TAG_NAME_MULTIPLE, getString(R.string.post_editor_poll_multiple), false))
                        .addEditView(new EditCheckBox(PostEditorOfPoll.TAG_NAME_ANONYM, getString(R.string.post_editor_poll_anonym), false))
                        .addEditView(new EditTag(PostEditor.TAG, getString(R.string.post_editor_tag), getString(R.string.post_editor_tag_hint), mTag));
                // The placeholder name matches the "subject" key given to the subject view, as
                // "${content}" matches the content view's key.
                editor.titleFormat = "${subject}";
                return editor;
            // Bulletin, used and rental, and organization task break to the shared tail below, so
            // they get no tag view.
            case BULLETIN:
                editor = new PostEditorBulletin(this);
                break;
            case USED_AND_RENTAL:
                editor = new PostEditorUsedAndRental(this);
                break;
            case ORGANIZATION_TASK:
                editor = new PostEditorOrganizationTask(this);
                break;
            // General posts and any other kind add a tag view after the four shared views and
            // return here.
            case GENERAL:
            default:
                editor = new PostEditorOfGeneral(this);
                editor.addEditView(scope).addEditView(subject).addEditView(content).addEditView(attachments)
                        .addEditView(new EditTag(PostEditor.TAG, getString(R.string.post_editor_tag), getString(R.string.post_editor_tag_hint), mTag));
                editor.titleFormat = "${subject}";
                editor.contentFormat = "${content}";
                return editor;
        }
        // Shared tail for the three kinds that break out of the switch.
        editor.addEditView(scope).addEditView(subject).addEditView(content).addEditView(attachments);
        editor.titleFormat = "${subject}";
        editor.contentFormat = "${content}";
        return editor;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The submit item of menu_submit starts submit; other items go to the base class.
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Checks the editor's views (the first one refused stops it), uploads the pictures, then posts.
     */
    public void submit() {
        // A failed check returns before mPosting is set, so the user can correct the views and
        // submit again.
        if (mPosting || !mPostEditor.checkValid()) {
            return;
        }
        mPosting = true;
        // Both lists are cleared on each submit, so a retry after a failed upload sends every
        // attachment again, starting from the first.
        mUploading.clear();
        mUploaded.clear();
        List<AttachmentDTO> attachments = mPostEditor.getAttachments();
        if (attachments != null) {
            mUploading.addAll(attachments);
        }
        // With no attachments, the upload progress is skipped and the post is sent at once.
        if (mUploading.isEmpty()) {
            post();
            return;
        }
        showProgress(getString(R.string.uploading));
        uploadNext();
    }

    private void uploadNext() {
        // The next attachment's index is the count already uploaded. With 3 attachments the calls
        // use 0, 1 and 2, and this is only reached while mUploaded is shorter than mUploading.
        UploadRequest request = new UploadRequest(this, mUploading.get(mUploaded.size()).getContentUri(), this);
        request.setNeedCompress(true);
        request.call();
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Every finished upload is recorded as an IMAGE descriptor carrying the URI the server
        // returned.
        AttachmentDescriptor descriptor = new AttachmentDescriptor();
        descriptor.setContentType(PostContentType.IMAGE.getCode());
        descriptor.setContentUri(response.getResponse().getUri());
        mUploaded.add(descriptor);
        // With 3 attachments, sizes 1 and 2 start the next upload; size 3 hides the progress and
        // posts.
        if (mUploaded.size() < mUploading.size()) {
            uploadNext();
            return;
        }
        hideProgress();
        post();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        // A failure ends the chain; mPosting is reset so submit can restart it, and the partial
        // mUploaded is cleared by that submit.
        hideProgress();
        mPosting = false;
        ToastManager.show(this, TextUtils.isEmpty(errorMessage) ? getString(R.string.upload_failed) : errorMessage);
    }

    private void post() {
        NewTopicCommand cmd = new NewTopicCommand();
        // Forum precedence: the editor's chosen scope, then the forumId extra, then ForumHelper's
        // default. With scope 0 and extra 0, the default forum is used.
        long forumId = mPostEditor.getScopeId();
        if (forumId == 0L) {
            forumId = mForumId != 0L ? mForumId : ForumHelper.getDefaultForumId();
        }
        cmd.setForumId(forumId);
        cmd.setCreatorTag(mCreatorTag);
        cmd.setTargetTag(mTargetTag);
        long contentCategory = mPostEditor.getContentCategory();
        // Each optional field prefers the editor's value, then the extra, else null. Long.valueOf
        // keeps the whole conditional boxed; with a bare long here, Java would unbox the inner
        // null and throw.
        cmd.setContentCategory(contentCategory != 0L ? Long.valueOf(contentCategory) : (mContentCategory != 0L ? mContentCategory : null));
        cmd.setActionCategory(mActionCategory != 0L ? mActionCategory : null);
        byte regionType = mPostEditor.getVisibleRegionType();
        long regionId = mPostEditor.getVisibleRegionId();
        // Byte.valueOf and Long.valueOf serve the same boxing purpose for the region type and id.
        cmd.setVisibleRegionType(regionType != 0 ? Byte.valueOf(regionType) : (mVisibleRegionType != 0 ? mVisibleRegionType : null));
        cmd.setVisibleRegionId(regionId != 0L ? Long.valueOf(regionId) : (mVisibleRegionId != 0L ? mVisibleRegionId : null));
        cmd.setSubject(mPostEditor.getSubject());
        cmd.setContent(mPostEditor.getContent());
        // The content type is always TEXT; pictures travel only as attachments, and the embedded
        // app id and JSON come from the editor.
        cmd.setContentType(PostContentType.TEXT.getCode());
        cmd.setEmbeddedAppId(mPostEditor.getEmbedAppId());
        cmd.setEmbeddedJson(mPostEditor.getEmbedJson());
        String tags = mPostEditor.getTags();
        // An empty tag string is sent as null rather than "".
        cmd.setTag(TextUtils.isEmpty(tags) ? null : tags);
        // A new list is passed, so clearing mUploaded in a later submit does not alter this
        // command; with no uploads the field is null.
        cmd.setAttachments(mUploaded.isEmpty() ? null : new ArrayList<>(mUploaded));
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setRestCallback(this);
        // The request reports to this activity through onRestComplete, onRestError and
        // onRestStateChanged.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // On success the flag is reset, a NewPostEvent is posted on the default EventBus,
        // RESULT_OK is set and the screen closes.
        mPosting = false;
        ToastManager.show(this, R.string.post_editor_posted);
        EventBus.getDefault().post(new NewPostEvent());
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error only the flag is reset, so the editor stays filled and can be submitted again.
        mPosting = false;
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows progress and every other state hides it; QUIT also resets mPosting so
        // submit works again.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
            if (state == RestRequestBase.RestState.QUIT) {
                mPosting = false;
            }
        }
    }

    /**
     * An editor view starts a screen for its result (a chooser); the result goes back to it.
     */
    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        mRequestListener = listener;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The handler's listener takes precedence. Each listener is cleared before it is called,
        // so one result is delivered once, and results no listener claims go to the base class.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (mRequestListener != null) {
            OnRequestListener listener = mRequestListener;
            mRequestListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Guarded because the editor is null if the screen is destroyed before onCreate built it.
        if (mPostEditor != null) {
            mPostEditor.destroy();
        }
        super.onDestroy();
    }

    public PostEditor getPostEditor() {
        return mPostEditor;
    }
}
