/*
 * Builds and sends a repair task in three stages. On start it loads the user's addresses in the
 * current community and the communities he may file for. The form then fills from picker results
 * and from an EventAddressData. On submit it uploads every photo, collects their descriptors, and
 * sends the create command only after the last upload succeeds. Whether the task is filed for
 * someone else is held in the static ConstantPrFlow.isInstead: onCreate resets it, onEventData
 * sets it, and chooseAddress, communityId and create read it.
 */
package com.taltevo.android.vendor.modual.propertyrepairflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.propertyrepairflow.common.ConstantPrFlow;
import com.taltevo.android.vendor.modual.propertyrepairflow.event.RefreshEvent;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.ChooseOrganizationOwnerDTO;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.CreateTaskByUserRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.GetUserRelatedAddressesByCommunityRequest;
import com.taltevo.android.vendor.modual.propertyrepairflow.rest.ListAuthorizationCommunityByUserRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.forum.AttachmentDescriptor;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.organization.pm.OrganizationOwnerDTO;
import com.taltevo.rest.pmtask.CreateTaskByUserRestResponse;
import com.taltevo.rest.pmtask.CreateTaskCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityCommand;
import com.taltevo.rest.pmtask.GetUserRelatedAddressesByCommunityRestResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityByUserRestResponse;
import com.taltevo.rest.pmtask.ListAuthorizationCommunityCommand;
import com.taltevo.rest.pmtask.PmTaskDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Files a repair task (propertyrepair/create, or a category chosen in ChooseActivity): its category (ChooseActivity's
 * service type and category pickers), content and address (the user's own door plates, or a building and door plate
 * of the community) and up to nine photos (uploaded first), for the user or, in communities he may file for, for someone else (ChooseContactsActivity).
 * Submitting posts /pmtask/createTaskByUser, closes the new-task screens (RefreshEvent) and shows the new task.
 * The task management entry opens the community picker.
 */
public class NewtaskActivity extends BaseFragmentActivity implements RestCallback, UploadRestCallback {

    /**
     * actionActivity writes only the category id and name. A missing task category id reads as 0,
     * which create() treats as absent.
     */
    private static final String KEY_TASK_CATEGORY_ID = "taskCategoryId";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_CATEGORY_NAME = "categoryName";

    private static final int REQUEST_SERVICE_TYPE = 1;
    private static final int REQUEST_OWN_DOORPLATE = 2;
    private static final int REQUEST_BUILDING = 3;
    private static final int REQUEST_DOORPLATE = 4;
    private static final int REQUEST_PHOTOS = 5;
    /**
     * Upper bound on photos; the image picker is asked only for the slots that remain.
     */
    private static final int MAX_PHOTOS = 9;

    /**
     * Ids that execute() puts on each REST request, so onRestComplete and onRestStateChanged can
     * tell the requests apart.
     */
    private static final int REST_ADDRESSES = 1;
    private static final int REST_AUTHORIZATION = 2;
    private static final int REST_CREATE = 3;

    private long mTaskCategoryId;
    private long mCategoryId;
    /**
     * Text and id change only together, through setAddress. An id of 0 is left out of the create
     * command.
     */
    private String mAddress;
    private long mAddressId;
    /**
     * The building picked in the first address step, kept so the door plate result can be prefixed
     * with it.
     */
    private String mBuildingName;
    private String mRequestorName;
    private String mRequestorPhone;
    /**
     * The user's own addresses from loadAddresses; null until that request completes.
     */
    private OrganizationOwnerDTO mOwner;
    private ListAuthorizationCommunityByUserRestResponse mAuthorization;
    /**
     * Local image paths picked so far.
     */
    private final ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Descriptors of the photos uploaded during the current submit.
     */
    private final List<AttachmentDescriptor> mUploaded = new ArrayList<>();
    /**
     * Uploads still pending in the current submit. It is 0 when none are running and after a
     * failure, which makes later upload callbacks do nothing.
     */
    private int mUploading;

    private TextView mTvCategory;
    private EditText mEtContent;
    private TextView mTvAddress;
    private TextView mTvRequestor;
    private View mTvInstead;
    private TextView mTvPhotos;

    public static void actionActivity(Context context, long categoryId, String categoryName) {
        Intent intent = new Intent(context, NewtaskActivity.class);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_CATEGORY_NAME, categoryName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_newtask);
        // mActionBarTitle comes from the base class; when it is null, the fixed repair title is
        // used.
        setTitle(mActionBarTitle == null ? "物业报修" : mActionBarTitle);
        // Every new-task screen starts out filing for the user himself. The shared flag turns true
        // only in onEventData.
        ConstantPrFlow.isInstead = false;
        mTaskCategoryId = getIntent().getLongExtra(KEY_TASK_CATEGORY_ID, 0);
        mCategoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, 0);

        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvRequestor = (TextView) findViewById(R.id.tv_requestor);
        mTvInstead = findViewById(R.id.tv_instead);
        mTvPhotos = (TextView) findViewById(R.id.tv_photos);
        mTvCategory.setText(getIntent().getStringExtra(KEY_CATEGORY_NAME));
        mTvCategory.setOnClickListener(mMildClickListener);
        mTvAddress.setOnClickListener(mMildClickListener);
        mTvInstead.setOnClickListener(mMildClickListener);
        mTvPhotos.setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_task_manage).setOnClickListener(mMildClickListener);

        // Both loads run at once without progress, and onRestComplete handles their results
        // independently.
        loadAddresses();
        loadAuthorization();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_category) {
                ChooseActivity.actionActivityForResultWithChoosen(NewtaskActivity.this, mTaskCategoryId, REQUEST_SERVICE_TYPE,
                        ChooseActivity.TYPE_SERVICE_TYPE, mCategoryId);
            } else if (id == R.id.tv_address) {
                chooseAddress();
            } else if (id == R.id.tv_photos) {
                // With 4 photos already picked, the picker is asked for 9 - 4 = 5 more. At 9
                // photos the tap does nothing.
                if (mPhotos.size() < MAX_PHOTOS) {
                    Intent intent = new Intent(NewtaskActivity.this, ImageChooserActivity.class);
                    intent.putExtra("img_request_num", MAX_PHOTOS - mPhotos.size());
                    startActivityForResult(intent, REQUEST_PHOTOS);
                }
            } else if (id == R.id.tv_instead) {
                // The loaded authorization response is passed to the picker as JSON.
                ChooseActivity.actionActivity(NewtaskActivity.this, ChooseActivity.TYPE_INSTEAD_COMMUNITY, GsonHelper.toJson(mAuthorization));
            } else if (id == R.id.tv_task_manage) {
                ChooseActivity.actionActivity(NewtaskActivity.this, ChooseActivity.TYPE_COMMUNITIES);
            }
        }
    };

    /**
     * The user's own door plates when he files for himself and has some; otherwise a building, then its door plate.
     */
    private void chooseAddress() {
        // The own-door-plate list is used only when filing for oneself and the address load
        // returned at least one address. The current address id marks the preselected entry.
        if (!ConstantPrFlow.isInstead && mOwner != null && mOwner.getAddresses() != null && !mOwner.getAddresses().isEmpty()) {
            ChooseOrganizationOwnerDTO data = new ChooseOrganizationOwnerDTO();
            data.setDto(mOwner);
            data.setChooseId(mAddressId);
            ChooseActivity.actionActivityForResult(this, REQUEST_OWN_DOORPLATE, ChooseActivity.TYPE_DOORPLATE, GsonHelper.toJson(data));
        } else {
            // Otherwise a building is picked first, and its result opens the door plate picker in
            // onActivityResult.
            ChooseActivity.actionActivityForResultWithChoosen(this, 0, REQUEST_BUILDING, ChooseActivity.TYPE_RANGE, 0);
        }
    }

    private long communityId() {
        // When filing for someone else, the task belongs to ConstantPrFlow.insteadOwnId instead of
        // the current community.
        return ConstantPrFlow.isInstead ? ConstantPrFlow.insteadOwnId : EntityHelper.getCurrentCommunityId();
    }

    private void loadAddresses() {
        GetUserRelatedAddressesByCommunityCommand cmd = new GetUserRelatedAddressesByCommunityCommand();
        // Uses the current community even when filing for someone else, since these are the user's
        // own addresses.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        execute(new GetUserRelatedAddressesByCommunityRequest(this, cmd), REST_ADDRESSES);
    }

    private void loadAuthorization() {
        execute(new ListAuthorizationCommunityByUserRequest(this, new ListAuthorizationCommunityCommand()), REST_AUTHORIZATION);
    }

    private void execute(RestRequestBase request, int id) {
        // The id tags the request so the shared callbacks below can dispatch on it.
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        // Checks run in the order category, content, address, and stop at the first failure with a
        // single toast.
        if (mCategoryId == 0) {
            ToastManager.show(this, "请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastManager.show(this, "请填写报修内容");
            return;
        }
        if (TextUtils.isEmpty(mAddress)) {
            ToastManager.show(this, "请选择地址");
            return;
        }
        // Cleared so that descriptors from an earlier attempt, such as one that failed partway,
        // are not sent again.
        mUploaded.clear();
        if (mPhotos.isEmpty()) {
            create();
            return;
        }
        showProgress(getString(R.string.uploading));
        // The counter is set to the full count before any upload starts, so each completion can
        // count down from it. All uploads are started together, each compressed first.
        mUploading = mPhotos.size();
        for (String path : mPhotos) {
            UploadRequest request = new UploadRequest(this, path, this);
            request.setNeedCompress(true);
            request.call();
        }
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A counter of 0 or less means a failure has already reset it, so a late success is
        // dropped instead of creating the task.
        if (mUploading <= 0) {
            return;
        }
        AttachmentDescriptor descriptor = new AttachmentDescriptor();
        descriptor.setContentType(PostContentType.IMAGE.getCode());
        // A response without a body still adds a descriptor, with a null URI.
        descriptor.setContentUri(response.getResponse() == null ? null : response.getResponse().getUri());
        mUploaded.add(descriptor);
        // With three photos, the counter goes 3, 2, 1, 0, and only the last completion hides the
        // progress and creates the task. Descriptors are appended in the order uploads complete,
        // not the order the photos were picked.
        if (--mUploading == 0) {
            hideProgress();
            create();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorMessage) {
        // Only the first failure acts. It zeroes the counter, so later successes and failures are
        // ignored. Submitting again restarts all the uploads.
        if (mUploading > 0) {
            mUploading = 0;
            hideProgress();
            ToastManager.show(this, "图片上传失败");
        }
    }

    private void create() {
        String content = mEtContent.getText().toString().trim();
        CreateTaskCommand cmd = new CreateTaskCommand();
        // The owner is always a community, the one communityId() returns.
        cmd.setOwnerType(EntityType.COMMUNITY.getCode());
        cmd.setOwnerId(communityId());
        // Zero ids mean absent and are not set on the command.
        if (mTaskCategoryId != 0) {
            cmd.setTaskCategoryId(mTaskCategoryId);
        }
        cmd.setCategoryId(mCategoryId);
        cmd.setContent(content);
        cmd.setAddress(mAddress);
        if (mAddressId != 0) {
            cmd.setAddressId(mAddressId);
        }
        // Requestor name and phone are sent only while filing for someone else.
        if (ConstantPrFlow.isInstead) {
            cmd.setRequestorName(mRequestorName);
            cmd.setRequestorPhone(mRequestorPhone);
        }
        if (!mUploaded.isEmpty()) {
            // Passes a copy, so a later clear of mUploaded does not change the command's list.
            cmd.setAttachments(new ArrayList<>(mUploaded));
        }
        execute(new CreateTaskByUserRequest(this, cmd), REST_CREATE);
    }

    private void setAddress(String address, long addressId) {
        mAddress = address;
        mAddressId = addressId;
        mTvAddress.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SERVICE_TYPE:
                long typeId = data.getLongExtra("type_id", 0);
                // A service type that has children is not taken. Instead, the category picker
                // opens for that type, started without a request code.
                if (data.getBooleanExtra("type_is_have_children", false)) {
                    ChooseActivity.actionActivity(this, ChooseActivity.TYPE_CATEGORY, typeId);
                } else {
                    mCategoryId = typeId;
                    mTvCategory.setText(data.getStringExtra("type_name"));
                }
                break;
            case REQUEST_PHOTOS:
                ArrayList<Image> images = data.getParcelableArrayListExtra("files");
                if (images != null) {
                    for (Image image : images) {
                        // Photos are appended, and the label shows the count over the maximum, for
                        // example 3/9.
                        mPhotos.add(image.urlPath);
                    }
                    mTvPhotos.setText("图片 " + mPhotos.size() + "/" + MAX_PHOTOS);
                }
                break;
            case REQUEST_OWN_DOORPLATE:
                setAddress(data.getStringExtra("building_name"), data.getLongExtra("building_id", 0));
                break;
            case REQUEST_BUILDING:
                // Stores the building and opens its door plate picker right away, in the community
                // communityId() returns, with the current address id preselected.
                mBuildingName = data.getStringExtra("building_name");
                ChooseActivity.actionActivityForResultWithCommunity(this, REQUEST_DOORPLATE, ChooseActivity.TYPE_CHOOSE_DOORPLATE,
                        mBuildingName, communityId(), mAddressId);
                break;
            case REQUEST_DOORPLATE:
                // Building and door plate names are joined without a separator: "B3" and "101"
                // give "B3101".
                setAddress(mBuildingName + data.getStringExtra("building_name"), data.getLongExtra("building_id", 0));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventData(EventAddressData data) {
        // Setting the flag makes create() send the requestor and use insteadOwnId, and makes
        // chooseAddress() skip the own-door-plate list.
        ConstantPrFlow.isInstead = true;
        mRequestorName = data.getName();
        mRequestorPhone = data.getPhone();
        mTvRequestor.setText(data.getName() + " " + data.getPhone());
        mTvRequestor.setVisibility(View.VISIBLE);
        // The address is read from the statics set before the event was posted. It gets id 0, so
        // no address id is sent.
        setAddress(ConstantPrFlow.newInsteadAddress + ConstantPrFlow.newInsteadAddressExtra, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // RefreshEvent is posted after a task is created, so every new-task screen that receives
        // it finishes.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ADDRESSES:
                mOwner = ((GetUserRelatedAddressesByCommunityRestResponse) response).getResponse();
                // The first own address becomes the default only if no address had been set before
                // the response arrived. A null address id becomes 0.
                if (mAddress == null && mOwner != null && mOwner.getAddresses() != null && !mOwner.getAddresses().isEmpty()) {
                    Long addressId = mOwner.getAddresses().get(0).getAddressId();
                    setAddress(mOwner.getAddresses().get(0).getAddress(), addressId == null ? 0 : addressId);
                }
                break;
            case REST_AUTHORIZATION:
                mAuthorization = (ListAuthorizationCommunityByUserRestResponse) response;
                // The on-behalf entry is shown only when at least one community came back.
                boolean canInstead = mAuthorization.getResponse() != null && mAuthorization.getResponse().getCommunities() != null
                        && !mAuthorization.getResponse().getCommunities().isEmpty();
                mTvInstead.setVisibility(canInstead ? View.VISIBLE : View.GONE);
                break;
            case REST_CREATE:
                ToastManager.show(this, R.string.my_task_submit_success);
                PmTaskDTO task = ((CreateTaskByUserRestResponse) response).getResponse();
                if (task != null && task.getId() != null) {
                    // If the response lacks an owner id or type, the screen falls back to
                    // communityId() and the community type.
                    TaskDetailsActivity.actionActivity(this, task.getId(), task.getOwnerId() == null ? communityId() : task.getOwnerId(),
                            task.getOwnerType() == null ? EntityType.COMMUNITY.getCode() : task.getOwnerType());
                }
                // Posted after the details screen is started; it finishes this screen through
                // onRefreshEvent.
                EventBus.getDefault().post(new RefreshEvent());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress and the quit toast apply only to the create request, so the two loads on start
        // run without them.
        if (request.getId() != REST_CREATE) {
            return;
        }
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            case QUIT:
                hideProgress();
                ToastManager.show(this, R.string.my_task_submit_quit);
                break;
            default:
                break;
        }
    }
}
