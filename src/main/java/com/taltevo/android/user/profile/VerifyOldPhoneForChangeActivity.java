/*
 * Shows the user's first cached phone number masked, and when the change button is tapped, fades
 * that row out and inflates a stub holding a verification-code form. Tapping the code trigger
 * sends a reset-identifier code request. A successful send starts a 60-second countdown on the
 * trigger, and an error or QUIT state for that request clears it. Typing a code enables confirm,
 * which posts the code; on success it opens VerifyNewPhoneForChangeActivity and finishes. All
 * requests report back through this activity's RestCallback methods, told apart by request id.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.rest.user.SendVerificationCodeByResetIdentifierRequest;
import com.taltevo.android.rest.user.VerifyResetIdentifierCodeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.LoginUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

/**
 * 验证原号码
 */
public class VerifyOldPhoneForChangeActivity extends BaseFragmentActivity implements RestCallback {

	/**
	 * Ids set on each outgoing request so onRestComplete, onRestError and onRestStateChanged can
	 * tell the two calls apart.
	 */
	private final int REST_SEND_VERIFICATION_CODE = 1;
	private final int REST_VERIFY_RESET_IDENTIFIER_CODE = 2;

	/**
	 * Countdown length in milliseconds: 1000 * 60 = 60000, so the trigger stays disabled for 60
	 * seconds after a code is sent.
	 */
	private final long TIME_LIMT = 1000 * 60;
	/**
	 * Time of the last successful send; 0 means no countdown, since 60000 + 0 - now is negative
	 * for any current clock.
	 */
	private long startTime;
	Handler timeHandler = new Handler();
	/**
	 * Posted every 500 ms by updateButtonState while the countdown runs; onDestroy removes pending
	 * posts.
	 */
	Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			updateButtonState();
		}
	};

	private LinearLayout mLayoutCurrentPhone;
	private TextView mTvCurrentPhone;
	private Button mBtnChange;

	private ViewStub mViewStubChangePhone;

	private TextView mTvRegionCode;
	private TextView mTvPhone;
	private Button mBtnConfirm;
	private EditText mEtVCode;
	private TextView mTvVCodeTriggle;
	private TextView mTvAppeal;

	private String mPhone;
	private RegionCodeDTO mRegionCode;
	private UserInfo mUserInfo;

	public static void actionActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, VerifyOldPhoneForChangeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_verify_old_phone_for_change);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		timeHandler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 0 is the request code AppealUrlSpan uses when opening the appeal screen, so an OK
			// result from it ends this screen too.
			case 0:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initViews() {
		setTitle(R.string.change_phone_page_title);
		mLayoutCurrentPhone = (LinearLayout) findViewById(R.id.layout_current_phone);
		mTvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
		mBtnChange = (Button) findViewById(R.id.btn_change);
	}

	private void initListeners() {
		// onMildClick has no case for the row's id, so only the change button opens the edit view.
		mLayoutCurrentPhone.setOnClickListener(mMildClickListener);
		mBtnChange.setOnClickListener(mMildClickListener);
	}

	/**
	 * Shared by the first-screen button and the views inflated from the stub; it dispatches by
	 * view id.
	 */
	private MildClickListener mMildClickListener = new MildClickListener() {
		@Override
		public void onMildClick(View v) {
			switch (v.getId()) {
				case R.id.tv_vcode_triggle:
					sendVerificationCodeByResetIdentifier();
					break;
				case R.id.btn_change:
					showEditView();
					break;
				case R.id.btn_confirm:
					verifyResetIdentifierCode();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Inflates the stub at most once: after inflate() the stub leaves the hierarchy, so later
	 * lookups return null, and a non-null mTvPhone also returns early, so repeated taps reuse the
	 * existing form.
	 */
	private void initEditView() {
		mViewStubChangePhone = (ViewStub) findViewById(R.id.view_stub_change_phone);
		if (null == mViewStubChangePhone)
			return;

		if (null != mTvPhone) {
			return;
		}

		mViewStubChangePhone.inflate();

		mTvRegionCode = (TextView) findViewById(R.id.tv_regioncode);
		mTvRegionCode.setVisibility(View.GONE);
		mTvRegionCode.setText(LoginUtils.getRegionCodeDisplay(mRegionCode));
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvPhone.setText(ProfileUtils.hidePhone(mPhone));
		mTvVCodeTriggle = (TextView) findViewById(R.id.tv_vcode_triggle);
		mEtVCode = (EditText) findViewById(R.id.et_vcode);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

		mTvVCodeTriggle.setOnClickListener(mMildClickListener);
		mBtnConfirm.setOnClickListener(mMildClickListener);
		findViewById(R.id.tv_appeal).setOnClickListener(mMildClickListener);

		// Confirm is enabled only while Utils.isNullString reports the typed code as non-empty.
		mEtVCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mBtnConfirm.setEnabled(!Utils.isNullString(s.toString()));
			}
		});

		mTvAppeal = (TextView) findViewById(R.id.tv_appeal);
		// Html.fromHtml turns anchors in the string resource into URLSpans; the block below
		// replaces each one with an AppealUrlSpan over the same range, so a tap opens the appeal
		// screen instead of a URL.
		mTvAppeal.setText(Html.fromHtml(getString(R.string.change_phone_create_appeal)));
		mTvAppeal.setMovementMethod(LinkMovementMethod.getInstance());
		mTvAppeal.setHighlightColor(getResources().getColor(android.R.color.transparent));
		CharSequence text = mTvAppeal.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) mTvAppeal.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Clears the copied URLSpans so the old link handler does not also fire alongside the
			// new span.
			style.clearSpans();//should clear old spans
			for (URLSpan span : urls) {
				AppealUrlSpan myURLSpan = new AppealUrlSpan();
				int start = sp.getSpanStart(span);
				int spanEnd = sp.getSpanEnd(span);
				style.setSpan(myURLSpan, start, spanEnd,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			mTvAppeal.setText(style);
		}
	}

	/**
	 * Uses the first phone only; a missing user, a null list or an empty list leaves mPhone null
	 * and the current-phone text unset.
	 */
	private void initData() {
		mUserInfo = UserCacheSupport.get(this);
		if (null == mUserInfo)
			return;

		if (null == mUserInfo.getPhones())
			return;

		if (0 >= mUserInfo.getPhones().size())
			return;

		mPhone = mUserInfo.getPhones().get(0);
		mTvCurrentPhone.setText(ProfileUtils.hidePhone(mPhone));
	}

	private void startTimer() {
		// Clears any earlier code, which through the text watcher also disables confirm.
		mEtVCode.setText("");
		startTime = System.currentTimeMillis();
		updateButtonState();
	}

	private void updateButtonState() {
		if (isFinishing())
			return;

		// Example: startTime 10000 and now 25500 give 60000 + 10000 - 25500 = 44500, shown as 44
		// by integer division; at now 70000 the result is 0, so the trigger re-enables.
		long timeDistance = TIME_LIMT + startTime - System.currentTimeMillis();
		if (timeDistance > 0) {
			mTvVCodeTriggle.setEnabled(false);
			mTvVCodeTriggle.setText(getString(R.string.vcode_sended_countdown, String.valueOf(timeDistance / 1000)));
			// Ticks every half second so the shown seconds change promptly.
			timeHandler.postDelayed(timeRunnable, 500);
		} else {
			mTvVCodeTriggle.setEnabled(true);
			mTvVCodeTriggle.setText(R.string.vcode_get);
		}
	}

	final void sendVerificationCodeByResetIdentifier() {
		// No fields are set on the command before it is sent.
		SendVerificationCodeByResetIdentifierCommand cmd = new SendVerificationCodeByResetIdentifierCommand();
		SendVerificationCodeByResetIdentifierRequest request = new SendVerificationCodeByResetIdentifierRequest(this, cmd);
		request.setId(REST_SEND_VERIFICATION_CODE);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	final void verifyResetIdentifierCode() {
		// Sends the raw field text; confirm cannot be pressed while the field is empty.
		String vCode = mEtVCode.getText().toString();
		VerifyResetIdentifierCodeCommand cmd = new VerifyResetIdentifierCodeCommand();
		cmd.setVerificationCode(vCode);
		VerifyResetIdentifierCodeRequest request = new VerifyResetIdentifierCodeRequest(this, cmd);
		request.setId(REST_VERIFY_RESET_IDENTIFIER_CODE);
		request.setRestCallback(this);
		executeRequest(request.call());
	}

	@Override
	public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
		switch (request.getId()) {
			case REST_SEND_VERIFICATION_CODE:
				// The countdown starts only after the server confirms the send, not when the
				// trigger is tapped.
				startTimer();
				ToastManager.show(this, R.string.vcode_has_sended);
				break;
			case REST_VERIFY_RESET_IDENTIFIER_CODE:
				VerifyNewPhoneForChangeActivity.actionActivity(this);
				finish();
				break;
		}
		return true;
	}

	@Override
	public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
		switch (request.getId()) {
			case REST_SEND_VERIFICATION_CODE:
				// Setting startTime to 0 makes updateButtonState re-enable the trigger at once, so
				// the user can retry.
				startTime = 0;
				updateButtonState();
				break;
		}
		return false;
	}

	@Override
	public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
		switch (state) {
			case RUNNING:
				showProgress();
				break;
			// For a send request, QUIT also clears the countdown, the same way an error does.
			case QUIT:
				hideProgress();
				switch (request.getId()) {
					case REST_SEND_VERIFICATION_CODE:
						startTime = 0;
						updateButtonState();
						break;
				}
				break;
			case DONE:
				hideProgress();
				break;
		}
	}

	/**
	 * initEditView runs first so the form exists before the row above it fades from alpha 1 to 0
	 * over 200 ms and is then set to GONE.
	 */
	final void showEditView() {
		initEditView();
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mLayoutCurrentPhone.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mLayoutCurrentPhone.startAnimation(animation);
	}

	/**
	 * Link handler put in place of each URLSpan in the appeal text; it opens the appeal screen for
	 * a result instead of a browser.
	 */
	private class AppealUrlSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			CreateResetIdentifierAppealActivity.actionActivityForResult(VerifyOldPhoneForChangeActivity.this, 0);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Draws the link in the resource link color without an underline.
			int color = ContextCompat.getColor(VerifyOldPhoneForChangeActivity.this, R.color.sdk_color_link);
			ds.setColor(color);
			ds.setUnderlineText(false);
		}
	}
}
