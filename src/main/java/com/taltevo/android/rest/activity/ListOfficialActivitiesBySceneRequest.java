/*
 * Requests the official activities for a scene and, once a reply is handled, records whether it
 * was empty and mirrors the returned activities into ActivityCache. onBackgroundResult runs the
 * superclass handling first, then reads the typed response, and a missing payload stops before any
 * cache write. The cache write runs on a separate async task, so callers reading isEmpty do not
 * wait for it.
 */
package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.ui.activity.ActivityListOfficialActivitiesBySceneRestResponse;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneReponse;

import java.util.List;

public class ListOfficialActivitiesBySceneRequest extends RestRequestBase {

	public ListOfficialActivitiesBySceneRequest(Context context, ListOfficialActivitiesBySceneCommand cmd) {
		super(context, cmd);

		setApi("/ui/activity/listOfficialActivitiesByScene");
		setResponseClazz(ActivityListOfficialActivitiesBySceneRestResponse.class);
	}
	
	/**
	 * Set true when the reply has no payload or an empty or null activity list; nothing sets it
	 * back to false.
	 */
	private boolean isEmpty = false;
	
	public boolean isEmpty() {
		return isEmpty;
	}

	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();

		// The cast holds because the constructor registered this response class.
		ActivityListOfficialActivitiesBySceneRestResponse response = (ActivityListOfficialActivitiesBySceneRestResponse) getRestResponse();
		ListOfficialActivitiesBySceneReponse data = response.getResponse();
		if (data == null) {
			isEmpty = true;
			return;
		}
		// Final so the anonymous task below can capture it.
		final List<ActivityDTO> activities = data.getActivities();
		if (activities == null || activities.size() == 0) {
			isEmpty = true;
		}
		
		// Cache writes run here instead of on the thread handling the result.
		ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {
			@Override
			protected Object doInBackground(Object callingActivity, Object... params) {
				// 更新本地缓存 
				if (((ListOfficialActivitiesBySceneCommand) getCommand()).getPageAnchor() == null) {
					// With no page anchor the whole cached set for this api key is replaced.
					ActivityCache.updateAll(getContext(), getApiKey(), activities);
				}
				else {
					// With a page anchor the new activities are merged into what is already
					// cached.
					ActivityCache.incrementUpdate(getContext(), getApiKey(), activities);
				}
				return null;
			}
		});
	}
}
