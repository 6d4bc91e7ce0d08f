/*
 * Base activity for the app's screens, tying screen lifecycle to the event bus, the message
 * client, Umeng analytics and queued REST requests. onCreate registers with EventBus and onDestroy
 * unregisters, drops pending handler messages and cancels requests tagged with this activity.
 * onResume connects the client controller and onPause disconnects it, unless a subclass or the
 * auth flow switches that off. Authorization changes arrive as AuthChangedEvent, are debounced
 * through mMainHandler and end in authStatusChanged, which reacts per state. One ProgressDialog
 * instance is shared by every show and hide helper.
 */
package com.taltevo.android.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonByTokenCommand;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends android.support.v7.app.AppCompatActivity implements Constant{
    private static final String TAG = BaseFragmentActivity.class.getSimpleName();
    /**
     * Filled from the intent's "displayName" extra during onCreate; this class only stores it and
     * never puts it on the action bar.
     */
    protected String mActionBarTitle;
    /**
     * When true, the action bar home item finishes the activity before the click filter runs.
     */
    protected boolean mSupportHomeMenuFinish = true;
    /**
     * Created lazily, reused by both show methods and dropped in onDestroy.
     */
    protected ProgressDialog mProgressDialog;
    private static final String KEY_AUTH_STATE = "state";
    private static final String KEY_AUTH_DESC = "desc";
    private static final int MSG_CODE_AUTH_STATUS_CHANGED = 1;
    /**
     * Fragment that last started an activity through startActivityFromFragment; it receives the
     * next result once and is then cleared.
     */
    private Fragment mFragmentCaller;
    private boolean mConnectMessageClientOnResume = true;
    private boolean mDisconnectMessageClientOnPause = true;
    /**
     * Handler bound to the looper of the thread constructing the activity; it receives the delayed
     * auth messages built in onAuthStatusChangedEvent.
     */
    Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTH_STATUS_CHANGED:
                    Bundle data= msg.getData();
                    if(data != null){
                        // Bundle.getInt returns 0 when the key is absent, so fromCode always gets
                        // an int.
                        authStatusChanged(AuthorizationState.fromCode(data.getInt(KEY_AUTH_STATE)),
                                data.getString(KEY_AUTH_DESC));
                    }
                    // Drops any auth message still queued, so one burst of events yields a single
                    // reaction.
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                    break;
            }
        }
    };

    /**
     * Runs on the main thread; events are ignored unless this activity's window has focus, so
     * screens further back in the stack don't react to the same change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        if(event != null){
            try {
                AuthorizationState authstate = AuthorizationState.fromCode(event.status);
                String desc = event.desc;

                if(mMainHandler != null && hasWindowFocus()){
                    Bundle args = new Bundle();
                    args.putInt(KEY_AUTH_STATE, authstate.code);
                    args.putString(KEY_AUTH_DESC, desc);
                    Message msg = new Message();
                    msg.what = MSG_CODE_AUTH_STATUS_CHANGED;
                    msg.setData(args);

                    if(mMainHandler != null){
                        // Removing before sending debounces: three events within 100 ms produce
                        // one authStatusChanged call, 200 ms after the last, carrying the last
                        // state.
                        mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                        mMainHandler.sendMessageDelayed(msg, 200);
                    }

                }
            } catch (Exception e) {
                // Failures here, for example from fromCode, are printed and swallowed so the bus
                // keeps delivering.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.doAnalysis();
        // Must run after super.onCreate, since it reads getIntent().
        parseArguments();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }

        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network state is refreshed before the client connects.
        TaltevoApp.getNetHelper().updateState();

        if (mConnectMessageClientOnResume) {
            // connect user client
            TaltevoApp.getClientController().connect();
        }

        MobclickAgent.onPageStart(getClass().getName()); //统计页面，页面名称为类名
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
        // Dismissed so a progress dialog doesn't stay attached while the screen is paused.
        hideProgressDialog();

        // disconnect(false) is skipped after an EXIT or KICK_OFF flow, because that flow already
        // called disconnect(true).
        if (mDisconnectMessageClientOnPause) {
            // disconnect user client
            TaltevoApp.getClientController().disconnect(false);
        }
    }

    @Override
    protected void onDestroy() {
        mProgressDialog = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(mMainHandler != null){
            // Without this a queued auth message could reach authStatusChanged after destruction.
            mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
        }
        // Both managers cancel requests tagged with this activity, which is how executeRequest
        // tags them.
        RequestManager.cancelAll(this);
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    protected void setSupportHomeButtonFinish(boolean isFinish) {
        mSupportHomeMenuFinish = isFinish;
    }

    /**
     * Starts the activity with the raw requestCode and remembers the fragment, so onActivityResult
     * can hand the result straight to it.
     */
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {
        mFragmentCaller = fragment;
        super.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only one caller is kept; with none stored the normal activity dispatch runs.
        if (mFragmentCaller != null) {
            mFragmentCaller.onActivityResult(requestCode, resultCode, data);
            mFragmentCaller = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showProgress() {
        showProgress(getString(R.string.waiting));
    }

    /**
     * A null message or a finishing activity shows nothing; each call resets message,
     * outside-touch and key handling on the reused dialog.
     */
    public void showProgress(String msg) {
        if (msg != null && !isFinishing()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener(mProgressDialogListener);
            mProgressDialog.show();
        }
    }


    /**
     * Delegates with a fixed message type resolved by Utils.getProgressDialogMsg.
     */
    public void showWaitingDialog() {
        showProgressDialog(7);
    }

    // 显示不同的progress dialog.
    public void showProgressDialog(int dialogMsgType) {
        // Showing a dialog on a finishing activity would fail, so it returns early.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new android.app.ProgressDialog(this);
        }
        mProgressDialog.setMessage(Utils.getProgressDialogMsg(dialogMsgType));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    /**
     * Dismisses but keeps the instance for the next show.
     */
    public void hideProgressDialog() {
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Consumes the back key so progress dialogs can't be dismissed by the user; every other key
     * falls through.
     */
    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        }
    };


    public void executeRequest(Request request) {
        // Tagged with this activity so onDestroy can cancel it.
        RestRequestManager.addRequest(request, this);
    }

    /**
     * Routes a command through RestConfigs, passing the callback and requestId along with this
     * activity.
     */
    public void executeRequest(Object command, RestCallback callback, int requestId) {
        RestConfigs.executeCommand(this, command, callback, requestId, this);
    }
    /**
     * Time of the last accepted click for each menu item id.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();
    /**
     * The home item is handled first when enabled and bypasses the filter. For other items, a
     * click at 1000 ms is accepted, one at 1200 ms (200 ms later) goes to super, and one at 1400
     * ms is accepted, since only accepted clicks update the stored time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!mSupportHomeMenuFinish) {
            // ignore
        } else {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
                return true;
            }
        }

        long cuTime = System.currentTimeMillis();
        // A missing or null entry counts as 0, so the first click on an item is always accepted.
        long pTime = mClickTimeMap.containsKey(item.getItemId()) && mClickTimeMap.get(item.getItemId()) != null ? mClickTimeMap.get(item.getItemId()) : 0;
        if((cuTime - pTime) > 300) {
            mClickTimeMap.put(item.getItemId(), cuTime);
            return onOptionsItemMildSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 覆盖此方法，替换onOptionsItemSelected,过滤多次点击定操作
     * @param item
     * @return
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        return false;
    }

    private void parseArguments() {
        mActionBarTitle = getIntent().getStringExtra("displayName");
    }

    /**
     * Does nothing without an action bar or when Utils.isNullString(title) is true.
     */
    public void setTitle(String title) {
        if (getSupportActionBar() == null) {
            return;
        }
        if ( Utils.isNullString(title)) {
            return;
        }
        getSupportActionBar().setTitle(title);
    }

    /**
     * Needs the input method service, a focused view and that view's window token; if any is
     * missing it quietly returns.
     */
    public void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) TaltevoApp
                .getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        View view = getCurrentFocus();
        if (view == null) {
            return;
        }

        IBinder binder = view.getWindowToken();
        if (binder == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(binder,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setConnectMessageClientOnResume(boolean connect) {
        mConnectMessageClientOnResume = connect;
    }

    public void setDisconnectMessageClientOnPause(boolean disconnect) {
        mDisconnectMessageClientOnPause = disconnect;
    }

    /**
     * Reached only from mMainHandler; null states and finishing activities are ignored.
     */
    final void authStatusChanged(AuthorizationState authstate, final String desc) {
        if (authstate == null || isFinishing()) {
            return;
        }
        switch (authstate) {
            case IDLE:
                // IDLE asks AccessController to verify the AUTH access level for this activity.
                AccessController.verify(BaseFragmentActivity.this, Access.AUTH);
                return;
            case SUCCESS:
                return;
            case EXIT:
                // EXIT is skipped on the logon screen itself. Otherwise it clears the notification
                // and session id, marks the user offline, disconnects the client with true, opens
                // the logon screen and finishes this activity.
                if (BaseFragmentActivity.this instanceof LogonActivity) {
                    return;
                }
                NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                StaticUtils.setSessionId("");
                LocalPreferences.offLine(BaseFragmentActivity.this);
                // Stops onPause from disconnecting a second time.
                setDisconnectMessageClientOnPause(false);
                TaltevoApp.getClientController().disconnect(true);
                LogonActivity.actionActivity(BaseFragmentActivity.this);
                finish();
                return;
            case KICK_OFF:
                // KICK_OFF is ignored when the user is neither logged in nor holding a stored
                // token.
                if (!LocalPreferences.isLoggedIn(BaseFragmentActivity.this)
                        && Utils.isNullString(LocalPreferences.getToken(BaseFragmentActivity.this))) {
                    return;
                }
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                        BaseFragmentActivity.this);
                // Non-cancelable dialog showing desc. Unlike EXIT, confirming does not clear the
                // session id or finish this activity; it goes offline, disconnects and opens the
                // logon screen.
                android.support.v7.app.AlertDialog dialog = builder
                        .setTitle(R.string.prompt_dialog_title).setMessage(desc)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,	int which) {
                                NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                                LocalPreferences.offLine(BaseFragmentActivity.this);
                                setDisconnectMessageClientOnPause(false);
                                TaltevoApp.getClientController().disconnect(true);
                                LogonActivity.actionActivity(BaseFragmentActivity.this);
                            }
                        }).create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            // INVALID tries a token logon with the stored token. Success posts a SUCCESS event,
            // which returns through onAuthStatusChangedEvent and ends in the SUCCESS case. An
            // error runs the same cleanup as EXIT.
            case INVALID: {
            	// 这里是自动认证需要走的逻辑
            	LogonByTokenCommand cmd = new LogonByTokenCommand();
                cmd.setLoginToken(LocalPreferences.getToken(BaseFragmentActivity.this));
                cmd.setNamespaceId(1);

                LogonByTokenRequest request = new LogonByTokenRequest(BaseFragmentActivity.this, cmd);
                request.setRestCallback(new RestCallback() {
	                @Override
	                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
						EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.SUCCESS.code));
	                	return true;
	                }
	                @Override
	                public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
	                	
	                	        NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                            StaticUtils.setSessionId("");
                            LocalPreferences.offLine(BaseFragmentActivity.this);
                            setDisconnectMessageClientOnPause(false);
                            TaltevoApp.getClientController().disconnect(true);
                            LogonActivity.actionActivity(BaseFragmentActivity.this);
	                        finish();
		                    return true;
	                }
					
					@Override
					public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
					}
				});
                // When call() yields null, null is passed to executeRequest; otherwise the request
                // is marked setIgnoreHistory(true) and queued under this activity.
                executeRequest(request.call() == null ? null : request.call().setIgnoreHistory(true));
            }
        }
    }
}
