/*
 * Sends an activity sign-up command and, on a result, sets the held activity's user status to 2
 * and writes it to ActivityCache and into its forum post's embedded JSON in PostCache. Both DTOs
 * come from the caller; the post is fetched by the activity's post id when none was given.
 * getActivityDTO returns the changed activity.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;
import com.taltevo.rest.activity.SignupRestResponse;
import com.taltevo.rest.forum.PostDTO;

public class SignUpRequest extends RestRequestBase {

	/**
	 * Changed in place on result; when null, all cache work is skipped.
	 */
	ActivityDTO activityDTO;
	/**
	 * Optional; filled from PostCache on the background task when null.
	 */
	PostDTO postDTO;

	public SignUpRequest(Context context, ActivitySignupCommand command, ActivityDTO activityDTO, PostDTO postDTO) {
		super(context, command);

		setApi("/activity/signup");
		setResponseClazz(SignupRestResponse.class);
		this.activityDTO = activityDTO;
		this.postDTO = postDTO;
	}

	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();

		if (activityDTO == null) {
			return;
		}
		// Set before the task starts, so getActivityDTO shows the new status before the caches
		// update.
		activityDTO.setUserActivityStatus(2);

		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
			@Override
			protected Object doInBackground(Object callingActivity, Object... params) {
				// 更新本地版
				ActivityCache.updateItem(getContext(), activityDTO);

				// 更新Post缓存
				if (postDTO == null) {
					// Assigns the field, so the looked-up post stays on this request.
					postDTO = PostCache.getById(getContext(), activityDTO.getPostId());
				}

				if (postDTO == null) {
					return null;
				}
				// The post keeps the activity as JSON, so re-serialising keeps both caches in
				// step.
				postDTO.setEmbeddedJson(GsonHelper.toJson(activityDTO));
				PostCache.updateItem(getContext(), postDTO);
				return null;
			}
		});
	}

	public ActivityDTO getActivityDTO() {
		return activityDTO;
	}
}
