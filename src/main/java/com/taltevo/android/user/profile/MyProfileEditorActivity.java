/*
 * Shows the cached user profile and lets each field be edited, saving every change to the server
 * right away. A row click opens a text editor, a gender screen, a date dialog or an avatar source
 * dialog. Their results reach onActivityResult or onDateSet, which write the new value into
 * mUserInfo and call updateUserInfo. That method redraws the screen and sends one
 * SetUserInfoRequest with all editable fields. On success the cache is overwritten with mUserInfo;
 * on a REST error reset reloads the cache, so the screen falls back to the last saved state. A new
 * avatar is uploaded first, and its returned URI and URL go into mUserInfo before the same save.
 */
package com.taltevo.android.user.profile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.tools.TimeUtils;
import com.taltevo.android.user.account.PasswordModifyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileEditorActivity extends BaseFragmentActivity
        implements RestCallback, UploadRestCallback, Constant, PermissionUtils.PermissionListener, DatePickerDialog.OnDateSetListener {
    public static final String TAG = MyProfileEditorActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and to PicturePicker; onActivityResult
     * dispatches on them.
     */
    private final static int REQUEST_CODE_PORTRAIT = 0;
    private final static int REQUEST_CODE_NAME = 1;
    private final static int REQUEST_CODE_BIRTHDAY = 2;
    private final static int REQUEST_CODE_SEX = 3;
    public final static int REQUEST_CODE_MAIL = 4;
    private final static int REQUEST_CODE_PROFESSION = 5;
    private final static int REQUEST_CODE_STATUS_LINE = 6;

    /**
     * Ids tagged onto REST requests so onRestComplete can tell responses apart; it acts on
     * REST_UPDATE_USER_INFO and ignores other ids.
     */
    private final static int REST_UPLOAD_AVATAR = 1;
    private final static int REST_UPDATE_USER_INFO = 2;

    /**
     * Ids of the avatar dialog items, compared against BottomDialogItem.id in AvatarListener.
     */
    private final static int INDEX_CAMERA = 0;
    private final static int INDEX_ALBUM = 1;
    private final static int INDEX_CANCEL = 2;
    /**
     * Permission request codes, numbered apart from the activity request codes, which come back
     * through onPermissionGranted.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE = 1;
    private static final int REQUEST_PERMISSION_FOR_CAMERA = 2;
    /**
     * Avatar source dialog, built on the first portrait-row click and reused afterwards.
     */
    BottomDialog avatarDialog;
    private CircleImageView imgPortrait;
    private TextView txtPhone;
    private TextView txtBirthday;
    private TextView txtSex;
    TextView txtName;
    TextView txtProfession;
    TextView txtBriefDesc;

    /**
     * Temp file path chosen in AvatarListener before the picker or the permission request starts;
     * the picker writes to it and uploadAvatar reads it, so it must stay set until the portrait
     * result arrives.
     */
    private String avatarPath;

    /**
     * Working copy of the user, loaded from UserCacheSupport; edits are applied here before
     * saving, and it is replaced from the cache on reset or on a phone-change event.
     */
    UserInfo mUserInfo;

    private RegionCodeDTO mRegionCode;

    /**
     * Created on first use and kept, so the dialog and its picker are reused on later openings.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Result of the last avatar upload; set on upload success and cleared once the profile save
     * succeeds.
     */
    private UploadedUri uploadedAvatarUri;
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.info_portrait:
                    if (null == avatarDialog) {
                        List<BottomDialogItem> items = new ArrayList<>();
                        items.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                        items.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));

                        avatarDialog = new BottomDialog(MyProfileEditorActivity.this, items, new AvatarListener());
                    }
                    avatarDialog.show();
                    break;
                case R.id.info_name:
                    // Nickname editor: single line, with an error message resource. The profession
                    // editor passes 0 there instead.
                    jumpTextEditorActivity(
                            R.string.user_info_name, R.string.info_editor_name, R.string.info_editor_name_error, txtName.getText(), REQUEST_CODE_NAME, true);
                    break;
                case R.id.info_sex:
                    jumpSexActivity();
                    break;
                case R.id.info_birthday:
                    showBirthdayChooseDialog();
                    break;
                case R.id.info_profession:
                    jumpTextEditorActivity(
                            R.string.user_info_profession, R.string.info_editor_profession, 0, txtProfession.getText(), REQUEST_CODE_PROFESSION, false);
                    break;
                case R.id.info_phone:
                    VerifyOldPhoneForChangeActivity.actionActivity(MyProfileEditorActivity.this);
                    break;
                case R.id.info_password:
                    jumpPassword();
                    break;
                case R.id.info_briefDesc:
                    // Status line editor uses the long overload: max length 40, at least 5 lines,
                    // multi-line, with a title.
                    jumpTextEditorActivity(R.string.user_info_signature, R.string.info_editor_signature,
                            R.string.info_editor_error_length_140, txtBriefDesc.getText(), REQUEST_CODE_STATUS_LINE,
                            40, 5, false, true);
                    break;
                case R.id.portrait:
                    // Tapping the portrait image itself opens the avatar URL in the full-screen
                    // viewer, while the portrait row opens the source dialog.
                    ImageViewerActivity.activeActivity(MyProfileEditorActivity.this, mUserInfo.getAvatarUrl());
                    break;
            }
        }
    };

    /**
     * Runs on the main thread; reloads the whole user from the cache but refreshes only the phone
     * text. It does nothing once the activity is finishing, so a closing screen is not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        if (isFinishing()) {
            return;
        }
        mUserInfo = UserCacheSupport.get(this);
        setPhone();
    }

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyProfileEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_editor);
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.info_birthday).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_name).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_portrait).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_profession).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_sex).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_phone).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_password).setOnClickListener(mMildClickListener);
        findViewById(R.id.info_briefDesc).setOnClickListener(mMildClickListener);

        imgPortrait = (CircleImageView) findViewById(R.id.portrait);
        txtName = (TextView) findViewById(R.id.name);
        txtPhone = (TextView) findViewById(R.id.phone);
        txtBirthday = (TextView) findViewById(R.id.birthday);
        txtSex = (TextView) findViewById(R.id.sex);
        txtProfession = (TextView) findViewById(R.id.profession);
        txtBriefDesc = (TextView) findViewById(R.id.briefDesc);
    }

    private void initData() {

        imgPortrait.setOnClickListener(mMildClickListener);
        reset();
    }

    /**
     * Drops any unsaved values in mUserInfo by reloading the cache, then redraws; used at start
     * and after a failed request.
     */
    private void reset() {
        mUserInfo = UserCacheSupport.get(this);
        updateUI();
    }

    /**
     * Redraws every field from mUserInfo. The gender text is left as it is when gender is null.
     */
    private void updateUI() {
        txtName.setText(mUserInfo.getNickName());
        txtBirthday.setText(mUserInfo.getBirthday());
        txtProfession.setText(mUserInfo.getOccupation());
        txtBriefDesc.setText(mUserInfo.getStatusLine());
        RequestManager.applyPortrait(imgPortrait, R.color.bg_transparent, R.drawable.default_avatar_person, mUserInfo.getAvatarUrl());
        if (mUserInfo.getGender() != null) {
            applySex(mUserInfo.getGender());
        }
        setPhone();
    }

    /**
     * Shows only the first phone number, masked by ProfileUtils.hidePhone; a null user, null list
     * or empty list leaves the text as it was.
     */
    private void setPhone() {
        if(null == mUserInfo) {
            return;
        }
        if (null == mUserInfo.getPhones()) {
            return;
        }

        if (mUserInfo.getPhones().size() <= 0) {
            return;
        }

        txtPhone.setText(ProfileUtils.hidePhone(mUserInfo.getPhones().get(0)));
    }

    /**
     * Maps the gender code to a label; SECRET and any enum value other than MALE or FEMALE show
     * the secret label.
     */
    private void applySex(byte gender) {
        int resid = R.string.secret;

        switch (Gender.fromCode(gender)) {
            case SECRET:
                resid = R.string.secret;
                break;
            case MALE:
                resid = R.string.male;
                break;
            case FEMALE:
                resid = R.string.female;
                break;
            default:
                resid = R.string.secret;
                break;
        }

        txtSex.setText(resid);
    }

    final void jumpPassword() {
        ELog.d(TAG, "jumpPassword 修改密码");
        startActivity(new Intent(this, PasswordModifyActivity.class));
    }

    final void jumpSexActivity() {
        Intent intent = new Intent(this, UserInfoSexActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SEX);
    }

    /**
     * The long form sets max length, min lines and title; the short form below leaves those to
     * TextEditorActivity.buildIntent. The same request code goes into the intent and into
     * startActivityForResult.
     */
    final void jumpTextEditorActivity(int titleResid, int hintResid, int errorMsgResid, CharSequence text,
                                      int requestCode, int maxLength, int minLines, boolean isSingleLine, boolean hasTitle) {
        Intent intent = TextEditorActivity.buildIntent(this, requestCode, titleResid, hintResid, errorMsgResid, text.toString(),
                maxLength, minLines, isSingleLine, hasTitle);
        startActivityForResult(intent, requestCode);
    }

    final void jumpTextEditorActivity(int titleResid, int hintResid, int errorMsgResid, CharSequence text, int requestCode, boolean isSingleLine) {
        Intent intent = TextEditorActivity.buildIntent(this, requestCode, titleResid, hintResid, errorMsgResid, text.toString(), isSingleLine);
        startActivityForResult(intent, requestCode);
    }

    final void showBirthdayChooseDialog() {
        if (null == datePickerDialog) {
            // 生日 选择
            Calendar calendar = Calendar.getInstance();
            // The initial selection is the date the dialog is first built, not the stored
            // birthday.
            datePickerDialog = new DatePickerDialog(MyProfileEditorActivity.this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            Calendar cal_min = Calendar.getInstance();
            // Calendar months are zero-based, so this lower bound is January 1, 1911.
            cal_min.set(1911, 0, 1);
            Calendar cal_max = Calendar.getInstance();
            // Month 12 - 1 = 11 is December. The next line moves the day to getActualMaximum, the
            // 31st, so the last pickable day is December 31 of the year TimeUtils.getYear returns.
            cal_max.set(TimeUtils.getYear(), 12 - 1, 1);
            cal_max.set(Calendar.DAY_OF_MONTH, cal_max.getActualMaximum(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(cal_min.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(cal_max.getTimeInMillis());
        }
        // Prevents a second show call while the dialog is already open.
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    private void uploadAvatar() {
        // Runs only after the picker returned OK; it returns quietly when no path was chosen or
        // the file was not written.
        if (avatarPath == null)
            return;

        File file = new File(avatarPath);
        if (!file.exists()) {
            return;
        }
        UploadRequest request = new UploadRequest(this, avatarPath, this);
        // The image is compressed before upload; the answer arrives in onUploadComplete or
        // onUploadFailed.
        request.setNeedCompress(true);
        request.call();
        showProgress("");
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // The screen shows the new value before the server answers; if the request fails,
        // onRestError calls reset to put the cached values back.
        updateUI();
        // Every editable field is sent each time, not only the changed one, so the command mirrors
        // the whole of mUserInfo.
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(mUserInfo.getNickName());
        cmd.setAvatarUri(mUserInfo.getAvatarUri());
        cmd.setGender(mUserInfo.getGender());
        cmd.setBirthday(mUserInfo.getBirthday());
        cmd.setStatusLine(mUserInfo.getStatusLine());
        cmd.setOccupation(mUserInfo.getOccupation());
        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        request.setId(REST_UPDATE_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Compares against the text on screen, which updateUI keeps in step with mUserInfo. For
     * example, a name shown as "abc" and returned as "abc" gives false and no request is sent.
     */
    private boolean hasChanged(TextView textView, String result) {
        return !textView.getText().toString().equals(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled sub-screens change nothing, and the default branch below only forwards OK
        // results to super.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Text editors return their value in the "result" extra; it stays empty when no intent
        // comes back.
        String result = "";
        if (data != null) {
            result = data.getExtras().getString("result");
        }

        switch (requestCode) {
            case REQUEST_CODE_PORTRAIT:
                uploadAvatar();
                break;

            case REQUEST_CODE_NAME:
                if (!hasChanged(txtName, result)) {
                    return;
                }

                mUserInfo.setNickName(result);
                updateUserInfo();
                break;

            case REQUEST_CODE_BIRTHDAY:
                if (!hasChanged(txtBirthday, result)) {
                    return;
                }

                mUserInfo.setBirthday(result);
                updateUserInfo();
                break;

            case REQUEST_CODE_SEX:
                // Gender comes from the "key-sex" byte extra and defaults to the SECRET code. A
                // null old gender always counts as a change: old null with a new MALE code is
                // saved.
                Byte oldSex = mUserInfo.getGender();
                byte newSex = data.getExtras().getByte("key-sex", Gender.SECRET.getCode());
                // newSex == oldSex unboxes oldSex; the null check before it stops that from
                // throwing.
                if (oldSex != null && newSex == oldSex) {
                    return;
                }

                mUserInfo.setGender(newSex);
                updateUserInfo();
                break;

            case REQUEST_CODE_PROFESSION:
                if (!hasChanged(txtProfession, result)) {
                    return;
                }

                mUserInfo.setOccupation(result);
                updateUserInfo();
                break;
            case REQUEST_CODE_STATUS_LINE:
                if (!hasChanged(txtBriefDesc, result)) {
                    return;
                }

                mUserInfo.setStatusLine(result);
                updateUserInfo();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // With no user loaded, the picked date is dropped.
        if (mUserInfo == null)
            return;
        Calendar cal = Calendar.getInstance();
        // monthOfYear is zero-based, matching Calendar.set. The current hour and minute are kept,
        // and DateUtils.changeDate2String1 turns the result into the stored birthday string.
        cal.set(year, monthOfYear, dayOfMonth, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        mUserInfo.setBirthday(DateUtils.changeDate2String1(cal.getTime()));
        updateUserInfo();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Called once a runtime permission is granted. It starts the same 400×400 picker that
        // AvatarListener would have started, writing to the avatarPath set before the request.
        switch (requestCode) {
            case REQUEST_PERMISSION_FOR_STORAGE:
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT,
                        PicturePicker.TYPE.TYPE_ALBUM, 400, 400, avatarPath);
                break;
            case REQUEST_PERMISSION_FOR_CAMERA:
                PicturePicker.action(this, REQUEST_CODE_PORTRAIT,
                        PicturePicker.TYPE.TYPE_CAMERA, 400, 400, avatarPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils gets the result first, with this activity as its listener; only when it
        // returns false does the platform handler run.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the profile save is acted on. Writing mUserInfo to the cache makes later reset
        // calls see the saved values. Returns true for every id.
        switch (request.getId()) {
            case REST_UPDATE_USER_INFO:
                uploadedAvatarUri = null;
                UserCacheSupport.update(this, mUserInfo);
                updateUI();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // A REST error, whatever the request, puts the cached values back on screen and shows a
        // toast.
        reset();
        ToastManager.showToastShort(this, R.string.info_editor_update_error);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Drives the shared progress indicator from request state; any other state leaves it as it
        // is.
        switch (state) {
            case RUNNING:
                showProgress("");
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }

    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response skips the avatar fields, but the save still runs and resends the other
        // fields.
        uploadedAvatarUri = response.getResponse();
        if (uploadedAvatarUri != null) {
            mUserInfo.setAvatarUri(uploadedAvatarUri.getUri());
            mUserInfo.setAvatarUrl(uploadedAvatarUri.getUrl());
        }
        updateUserInfo();
    }

    @Override
    public void onUploadFailed(UploadRequest request, String message) {
        // Only hides progress; mUserInfo and the screen stay unchanged.
        hideProgress();
    }

    /**
     * Reacts to a choice in the avatar dialog by picking a temp file and starting the camera or
     * album picker, after a permission request if needed.
     */
    class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // cancel item
            if (item.id == 65536) {
                return;
            }

            // Each choice gets a fresh timestamped temp file, so earlier picks are not
            // overwritten. It is set before the permission branch because onPermissionGranted
            // reuses it.
            File file = FileManager.getTempFile(TaltevoApp.getContext(), ("portrait_tmp_" + System.currentTimeMillis() + ".jpg"));
            avatarPath = file.toString();

            if (item.id == INDEX_CAMERA) {
                // Without camera permission, the permission is requested and the picker starts
                // later from onPermissionGranted; the album branch works the same way with storage
                // permission.
                if (!PermissionUtils.hasPermissionForCamera(MyProfileEditorActivity.this)) {
                    PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_CAMERA, null, null, REQUEST_PERMISSION_FOR_CAMERA);
                } else {
                    PicturePicker.action(
                            MyProfileEditorActivity.this, REQUEST_CODE_PORTRAIT,
                            PicturePicker.TYPE.TYPE_CAMERA
                            , 400, 400,
                            avatarPath);
                }
            } else if (item.id == INDEX_ALBUM) {
                if (!PermissionUtils.hasPermissionForStorage(MyProfileEditorActivity.this)) {
                    PermissionUtils.requestPermissions(MyProfileEditorActivity.this, PermissionUtils.PERMISSION_STORAGE, null, null, REQUEST_PERMISSION_FOR_STORAGE);
                } else {
                    PicturePicker.action(MyProfileEditorActivity.this, REQUEST_CODE_PORTRAIT,
                            PicturePicker.TYPE.TYPE_ALBUM
                            , 400, 400,
                            avatarPath);
                }
            }
        }
    }
}
