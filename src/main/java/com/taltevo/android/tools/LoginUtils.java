/*
 * Validates login and sign-up form input and builds region-code text for display. Each check
 * method reads text from the given EditText fields and tests its rules in a fixed order. On the
 * first failure it shows a short toast through the application context and returns false, so
 * callers go on only when it returns true. The region helpers fall back to code 86 when no region
 * is given, and getRegionCodeDisplay relies on getRegionCode for that fallback.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.region.RegionCodeDTO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtils {

	private static final String TAG = LoginUtils.class.getName();
	
	/**
	 * Empty text and text that ValidatorUtil.isPhoneNumber rejects each get their own toast.
	 * phoneEd must not be null, because it is read before any check.
	 */
	public static boolean checkPhone(EditText phoneEd) {
		Context context = TaltevoApp.getContext();
		String phone = phoneEd.getText().toString();

		if (phone == null || "".equals(phone)) {
			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_phone_null));
			return false;
		} else if (ValidatorUtil.isPhoneNumber(phone)) {
			return true;
		}

		ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_correct_phone));

		return false;
	}
	
	public static boolean checkNameAndPwd(EditText nameEd, EditText passwdEd) {
		
		// Returns false without a toast when either field is missing, so the getText calls below
		// run only when both fields are present.
		if (null == nameEd || null == passwdEd) {
		    
		    ELog.e(TAG, "checkNameAndPwd, null return");
		    return false;
		}
		
		Context context = TaltevoApp.getContext();
		String name = nameEd.getText().toString();

		// "".endsWith(name) is true only for an empty name, so this is the emptiness check. After
		// it, names longer than 16 characters are rejected: a 17-character name shows
		// info_editor_error.
		if (null == nameEd || "".endsWith(name)) {
			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_name_empty));
			return false;
		} else {
			if (nameEd.length() > 16) {
				ToastManager.showToastShort(context, context.getString(R.string.info_editor_error));
				return false;
			}
		}

		String password = passwdEd.getText().toString();
		// Only a minimum of 6 characters applies here, with no upper limit as in checkPassword.
		if (password == null || "".equals(password)) {
			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd));
			return false;
		} else if (password.length() < 6) {
			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
			return false;
		}

		return true;
	}

	/**
	 * 检查处理密码
	 */
	public static boolean checkPassword(EditText passwd) {
		// A null field returns false without showing a toast.
		if (passwd==null) {
			return false;
		}
		Context context = TaltevoApp.getContext();
		String password = passwd.getText().toString();

		// Accepted lengths are 6 to 20 inclusive. Lengths 5 and 21 both show the same
		// password_error toast.
		if (password == null || "".equals(password)) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd));
			return false;

		} else if (password.length() < 6) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
			return false;
		}
		else if (password.length() > 20) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
			return false;
		}

		return true;		
	}	

	/**
	 * 检查处理忘记密码
	 */
	public static boolean checkForgotPasswd(EditText passwd, EditText confirm) {

		Context context = TaltevoApp.getContext();
		String password = passwd.getText().toString();
		String block = confirm.getText().toString();

		// Both fields are checked for emptiness before the length rules, and the match test comes
		// last. So a 4-character password with a different confirmation reports the length error,
		// not the mismatch.
		if (password == null || "".equals(password)) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd));
			return false;

		} else if (block == null || "".equals(block)) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd_confirm));
			return false;

		} else if (password.length() < 6) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
			return false;
		}
		else if (password.length() > 20) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_password_error));
			return false;
		}
		else if (!password.equals(block)) {

			ToastManager.showToastShort(context, context.getString(R.string.toast_sign_in_passwd_unconherence));
			return false;
		}

		return true;		
	}	

	
	public static void configRegionPickerVisible(View v1, View v2) {
		// Hides v1 and shows v2. Neither view may be null.
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.VISIBLE);
	}
	
	public static boolean isChinaRegion(String regionCode) {
		if(Utils.isNullString(regionCode)) {
			return false;
		}
		
		// Only the exact string "+86" counts, so "86" or "+86 " return false.
		if(regionCode.equals("+86")) {
			return true;
		}
		return false;
	}
	
	public static int getRegionCode(RegionCodeDTO regionCodeDto) {
		// The default 86 is kept when the DTO or its code is null. The null test shows the code is
		// an object, which is unboxed into the int here.
		int code = 86;
		if(null != regionCodeDto && null != regionCodeDto.getCode()) {
			code = regionCodeDto.getCode();
		}
		return code;
	}
	
	// The region code is not prepended; the number is returned unchanged.
	public static String getPhoneWithRegionCode(RegionCodeDTO regionCodeDto, String phoneNumber) {
		String phoneRet= phoneNumber;
		return phoneRet;
	}
	
	public static String getRegionCodeDisplay(RegionCodeDTO regionCodeDto) {
		String regionCodeDisplay;
		// Prefers the DTO's own regionCode text and otherwise puts "+" before the numeric code, so
		// a null DTO gives "+86".
		if(null != regionCodeDto && !Utils.isNullString(regionCodeDto.getRegionCode())) {
			regionCodeDisplay = regionCodeDto.getRegionCode();
		} else {
			regionCodeDisplay = "+" + getRegionCode(regionCodeDto); 
		}
		return regionCodeDisplay;
	}
	
	public static boolean isEmail(String email) {
	    Pattern regex = Pattern
	            .compile("^([-_]?[a-zA-Z0-9])*@([-_]?[a-zA-Z0-9])+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$");
	    Matcher matcher = regex.matcher(email);
	    return matcher.matches();
	}
}
