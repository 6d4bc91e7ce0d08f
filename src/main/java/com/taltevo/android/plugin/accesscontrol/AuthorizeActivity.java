/*
 * Lets a user grant access to one door, either as an app authorization or as an SMS visitor
 * authorization, for a time window of at most 48 hours. The launcher passes the type, door id and
 * door name as intent extras, and onCreate reads them before it builds the views. The confirm
 * button checks the form and runs the window through verifyTime. It then sends a create-door-auth
 * or a create-door-visitor request, and the request's id routes the REST callbacks back to the
 * right branch. Either callback opens AuthorizeresultActivity for a result, and a RESULT_OK reply
 * closes this screen. The pickers, the labels and the requests pass times to each other as text in
 * one shared "yyyy-MM-dd HH:mm" format.
 */
package com.taltevo.android.plugin.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.plugin.accesscontrol.rest.CreateDoorAuthRequest;
import com.taltevo.android.plugin.accesscontrol.rest.CreateDoorVistorRequest;
import com.taltevo.android.sdk.widget.DateTimePickerDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CreateDoorAuthCommand;
import com.taltevo.rest.aclink.CreateDoorVisitorCommand;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own RestCallback, so each request it sends reports back here and is told
 * apart by the id set before it is executed.
 */
public class AuthorizeActivity extends BaseFragmentActivity implements RestCallback {

    final String TAG = AuthorizeActivity.class.getSimpleName();
    /**
     * Request code for the result screen; onActivityResult reacts only to this code.
     */
    private final int INTENT_REQUEST = 1;
    /**
     * Ids stamped on outgoing requests so that onRestComplete and onRestError can launch the
     * result screen with the matching authorization type.
     */
    private final int REQUEST_CREATE_AUTH = 1;
    private final int REQUEST_CREATE_SMS_AUTH = 2;
    public static final String AUTHORIZE_TYPE = "authorize_type";
    public static final String DOOR_ID = "door_id";
    public static final String DOOR_NAME = "door_name";
    /**
     * These values travel in the AUTHORIZE_TYPE extra; the click handler treats any value other
     * than AUTHORIZE_TYPE_SMS as the app path.
     */
    public static final int AUTHORIZE_TYPE_APP = 0;//0（app授权） 1（短信授权）
    public static final int AUTHORIZE_TYPE_SMS = 1;//0（app授权） 1（短信授权）
    int authorizeType;
    long doorId;
    private String doorName;

    /**
     * The context must be an Activity: it is cast for the transition animation after startActivity
     * has already been called.
     */
    public static void actionActivity(Context context, int authorizeType, long doorId, String doorName) {
        Intent intent = new Intent(context, AuthorizeActivity.class);
        intent.putExtra(AUTHORIZE_TYPE, authorizeType);
        intent.putExtra(DOOR_ID, doorId);
        intent.putExtra(DOOR_NAME, doorName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_authorize);
        // parseArguments must run before initView, which reads doorName to fill the key name
        // label.
        parseArguments();
        initView();
    }


    private TextView showKeyName;
    private LinearLayout starttimeLinear;
    TextView showStartTime;
    private LinearLayout endtimeLinear;
    TextView showEndTime;
    private SubmitButton confirmBtn;
    EditText inputOrganization;
    EditText inputName;
    EditText inputPhone;
    EditText inputDescription;
    private View starttimeLine;
    private View endtimeLine;

    private void initView() {
        showKeyName = (TextView) findViewById(R.id.tv_keyname);
        starttimeLinear = (LinearLayout) findViewById(R.id.starttimeLinear);
        showStartTime = (TextView) findViewById(R.id.showStartTime);
        endtimeLinear = (LinearLayout) findViewById(R.id.endtimeLinear);
        showEndTime = (TextView) findViewById(R.id.showEndTime);
        confirmBtn = (SubmitButton) findViewById(R.id.btn_confirm);
        inputOrganization = (EditText) findViewById(R.id.et_organization);
        inputName = (EditText) findViewById(R.id.et_name);
        inputPhone = (EditText) findViewById(R.id.et_phone);
        inputDescription = (EditText) findViewById(R.id.et_description);
        starttimeLine = findViewById(R.id.starttimeLine);
        endtimeLine = findViewById(R.id.endtimeLine);
        // Defaults the window to now through the same time tomorrow, a 24-hour gap inside the
        // 48-hour limit. Both times are formatted to the minute, so seconds are dropped.
        Calendar date = Calendar.getInstance();
        Date d1 = date.getTime();
        String startTime = dateFormat.format(d1);
        showStartTime.setText(startTime);
        date.add(Calendar.DATE, 1);
        Date d2 = date.getTime();
        String endTime = dateFormat.format(d2);
        showEndTime.setText(endTime);
        // With no door name, the label keeps the text set in the layout.
        if (doorName == null) {
        } else {
            showKeyName.setText("门禁：" + doorName);
        }


        // Both time rows and their dividers are shown for either authorization type.
        starttimeLinear.setVisibility(View.VISIBLE);
        starttimeLine.setVisibility(View.VISIBLE);
        endtimeLinear.setVisibility(View.VISIBLE);
        endtimeLine.setVisibility(View.VISIBLE);

        confirmBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A parse error or any other exception is only logged, so a failed click leaves
                // the form as it is and shows no message.
                try {
                    String org = inputOrganization.getText().toString().trim();
                    String name = inputName.getText().toString().trim();
                    String contactNumber = inputPhone.getText().toString().trim();
                    String remark = inputDescription.getText().toString().trim();
                    String strStartTime = showStartTime.getText().toString();
                    String strEndTime = showEndTime.getText().toString();
                    // The SMS visitor path needs both name and phone, checked in that order; only
                    // the first missing field gets a toast.
                    if (authorizeType == AUTHORIZE_TYPE_SMS) {
                        if (Utils.isNullString(name)) {
                            Toast.makeText(AuthorizeActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                        } else if (Utils.isNullString(contactNumber)) {
                            Toast.makeText(AuthorizeActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each label is parsed back into epoch milliseconds in the device's
                            // default time zone, so only minute precision survives.
                            Calendar calendar = Calendar.getInstance();
                            Date startDate = dateFormat.parse(strStartTime);
                            calendar.setTime(startDate);
                            long start = calendar.getTimeInMillis();
                            Date endDate = dateFormat.parse(strEndTime);
                            calendar.setTime(endDate);
                            long end = calendar.getTimeInMillis();

                            if (verifyTime(strStartTime, strEndTime)) {
                                createSmsAuth(contactNumber, doorId, start, end, name, org, remark);
                            }
                        }
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        Date startDate = dateFormat.parse(strStartTime);
                        calendar.setTime(startDate);
                        long start = calendar.getTimeInMillis();
                        Date endDate = dateFormat.parse(strEndTime);
                        calendar.setTime(endDate);
                        long end = calendar.getTimeInMillis();

                        // The app path needs only the phone; organization and remark may be empty
                        // strings.
                        if (!Utils.isNullString(contactNumber)) {
                            if (verifyTime(strStartTime, strEndTime)) {
                                createAuth(contactNumber, doorId, start, end, org, remark);
                            }
                        } else {
                            Toast.makeText(AuthorizeActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    ELog.i(TAG, "confirmBtn...click..." + ex.toString());
                }
            }
        });

        starttimeLinear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showStartTimePicker();
            }
        });

        endtimeLinear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showEndTimePicker();
            }
        });
    }

    private void parseArguments() {
        Intent it = this.getIntent();
        // Missing extras default to door id 0 and the app type; createAuth and createSmsAuth later
        // refuse a door id of 0 and only log it.
        this.doorId = it.getLongExtra(DOOR_ID, 0);
        this.doorName = it.getStringExtra(DOOR_NAME);
        this.authorizeType = it.getIntExtra(AUTHORIZE_TYPE, AUTHORIZE_TYPE_APP);
    }

    DateTimePickerDialog startTimePickerDialog;

    /**
     * The dialog is built once, on first use, and reused afterwards, so its starting calendar is
     * taken only on the first open.
     */
    final void showStartTimePicker() {
        if (startTimePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            startTimePickerDialog = new DateTimePickerDialog(AuthorizeActivity.this, new DateTimePickerDialog.OnConfirmClickedListener() {
                @Override
                public void onConfirmClicked() {
                    // A null calendar leaves the start label unchanged. The start is not checked
                    // against the end here; verifyTime on confirm rejects a bad pair.
                    Calendar calendar = startTimePickerDialog.getCalendar();
                    if (calendar == null) {
                    } else {
                        Date date = calendar.getTime();
                        String str = dateFormat.format(date);
                        showStartTime.setText(str);
                    }
                }

                @Override
                public void onCancelClicked() {

                }
            }, "时间选择", calendar);
        }

        startTimePickerDialog.show();
    }

    DateTimePickerDialog endTimePickerDialog;


    final void showEndTimePicker() {
        if (endTimePickerDialog == null) {
            // The calendar is seeded one day ahead on first creation, matching the default end
            // label.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            endTimePickerDialog = new DateTimePickerDialog(AuthorizeActivity.this, new DateTimePickerDialog.OnConfirmClickedListener() {
                @Override
                public void onCancelClicked() {

                }

                @Override
                public void onConfirmClicked() {
                    // The picked end is checked against the current start label before it is
                    // accepted; a rejected choice shows verifyTime's toast and keeps the old end.
                    String strStartTime = showStartTime.getText().toString();

                    Calendar calendar = endTimePickerDialog.getCalendar();
                    if (calendar == null) {
                        return;
                    }
                    Date beginDate = calendar.getTime();
                    String strEndTime = dateFormat.format(beginDate);

                    if (!verifyTime(strStartTime, strEndTime)) {
                        return;
                    }
                    Date date = calendar.getTime();
                    String str = dateFormat.format(date);
                    showEndTime.setText(str);
                }
            }, "时间选择", calendar);
        }

        endTimePickerDialog.show();
    }


    /**
     * Minute-level pattern shared by the labels, the picker callbacks and verifyTime, so every
     * string parsed here was produced by this formatter.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // The end must lie after the start and at most 48 hours later.
    final boolean verifyTime(String strStartTime, String strEndTime) {
        // Returns false on an empty string, on a parse failure swallowed by the catch, and on
        // either range error; only the range errors show a toast.
        boolean result = false;
        try {
            if (TextUtils.isEmpty(strStartTime) || TextUtils.isEmpty(strEndTime)) {
                return result;
            }

            Calendar calendar = Calendar.getInstance();
            Date startDate = dateFormat.parse(strStartTime);
            calendar.setTime(startDate);
            long start = calendar.getTimeInMillis();
            Date endDate = dateFormat.parse(strEndTime);
            calendar.setTime(endDate);
            long end = calendar.getTimeInMillis();
            // Example: a start at 09:00 and an end at 09:00 two days later give 172,800,000 ms,
            // which passes because only a larger gap fails. An end at 09:01 on that day fails, and
            // an end equal to the start fails the first test.
            long dif = end - start;
            if (dif <= 0) {
                String message = "结束时间须大于开始时间";
                Toast.makeText(AuthorizeActivity.this, message, Toast.LENGTH_SHORT).show();
                return result;
            }
            // 1000*60*60*48 is 172,800,000, which fits in an int before it is widened for the long
            // comparison.
            if ((dif) > 1000 * 60 * 60 * 48) {
                String message = "授权时间不能大于两天";
                Toast.makeText(AuthorizeActivity.this, message, Toast.LENGTH_SHORT).show();
                return result;
            }

            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Builds the app authorization command: randCode is sent as the phone, and the auth type and
     * namespace are both fixed at 1. A null randCode, or a zero door id, start or end, aborts with
     * only a log line and no toast.
     */
    final void createAuth(String randCode, long doorId, long startTime, long endTime, String organization, String description) {

        if (randCode == null) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        if (0L == doorId) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }

        if (0L == startTime) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        if (0L == endTime) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        CreateDoorAuthCommand cmd = new CreateDoorAuthCommand();
        cmd.setPhone(randCode);
        cmd.setDoorId(doorId);
        cmd.setAuthType((byte) 1);
        cmd.setNamespaceId(1);
        cmd.setValidFromMs(startTime);
        cmd.setValidEndMs(endTime);
        // A null organization or description is replaced by a single space before it is set on the
        // command.
        if (organization == null) {
            organization = " ";
        }
        cmd.setOrganization(organization);

        if (description == null) {
            description = " ";
        }
        cmd.setDescription(description);

        // Tagging the request with REQUEST_CREATE_AUTH before execution is what routes its
        // callbacks to the app-type branches.
        CreateDoorAuthRequest request = new CreateDoorAuthRequest(this, cmd);
        request.setId(REQUEST_CREATE_AUTH);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Visitor variant of createAuth: it adds the user name and sets no auth type. It guards only
     * randCode and the door id, so zero times are sent as they are, and its log text names
     * createAuth.
     */
    final void createSmsAuth(String randCode, long doorId, long startTime, long endTime, String uname, String organization, String description) {

        if (randCode == null) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        if (0L == doorId) {
            ELog.i(TAG, "createAuth...参数有null");
            return;
        }
        CreateDoorVisitorCommand cmd = new CreateDoorVisitorCommand();
        cmd.setPhone(randCode);
        cmd.setDoorId(doorId);
        cmd.setNamespaceId(1);
        cmd.setUserName(uname);
        cmd.setValidFromMs(startTime);
        cmd.setValidEndMs(endTime);
        if (organization == null) {
            organization = " ";
        }
        cmd.setOrganization(organization);
        if (description == null) {
            description = " ";
        }
        cmd.setDescription(description);

        CreateDoorVistorRequest request = new CreateDoorVistorRequest(this, cmd);
        request.setId(REQUEST_CREATE_SMS_AUTH);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the result screen closes this one; any other result code
        // leaves the form open for another try.
        switch (requestCode) {
            case INTENT_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        AuthorizeActivity.this.finish();
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // The button state is reset before the null checks, so the button is restored even when
        // the method returns false.
        switch (request.getId()) {
            case REQUEST_CREATE_AUTH:
                confirmBtn.updateState(1);
                if (request == null) {
                    return false;
                }
                if (response == null) {
                    return false;
                }
                // The third argument is 0 here and 1 in onRestError; apart from it, the success
                // and failure launches are the same.
                AuthorizeresultActivity.actionActivityForResult(AuthorizeActivity.this, INTENT_REQUEST, 0, AUTHORIZE_TYPE_APP);
                break;
            case REQUEST_CREATE_SMS_AUTH:
                confirmBtn.updateState(1);
                if (request == null) {
                    return false;
                }
                if (response == null) {
                    return false;
                }
                AuthorizeresultActivity.actionActivityForResult(AuthorizeActivity.this, INTENT_REQUEST, 0, AUTHORIZE_TYPE_SMS);
                break;
            // An unknown id returns false, leaving the response unhandled here.
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String strErrDesc) {
        // An error on either request opens the result screen with 1, and the method still returns
        // false.
        switch (request.getId()) {
            case REQUEST_CREATE_AUTH:
                confirmBtn.updateState(1);
                AuthorizeresultActivity.actionActivityForResult(AuthorizeActivity.this, INTENT_REQUEST, 1, AUTHORIZE_TYPE_APP);
                break;
            case REQUEST_CREATE_SMS_AUTH:
                confirmBtn.updateState(1);
                AuthorizeresultActivity.actionActivityForResult(AuthorizeActivity.this, INTENT_REQUEST, 1, AUTHORIZE_TYPE_SMS);
                break;
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The button shows state 2 only while a request is RUNNING; every other state sets 1, the
        // same value that the completion and error callbacks set.
        switch (state) {
            case RUNNING:
                confirmBtn.updateState(2);
                break;
            default:
                confirmBtn.updateState(1);
                break;
        }
    }
}
