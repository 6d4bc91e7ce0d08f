/*
 * Sends a family info update to /family/updateFamilyInfo and sets no response class. After the
 * background result, it merges the changed fields into the locally cached family entity so cached
 * views match the edit.
 */
package com.taltevo.android.rest.family;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.family.UpdateFamilyInfoCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

public class UpdateFamilyInfoRequest extends RestRequestBase {

	/**
	 * Kept so the post-result step knows which family id and which fields were sent.
	 */
	private UpdateFamilyInfoCommand cmd;
	
	public UpdateFamilyInfoRequest(Context context, UpdateFamilyInfoCommand request) {
		super(context, request);
		setApi("/family/updateFamilyInfo");
		this.cmd = request;
	}

	@Override
	protected void onBackgroundResult() {
		super.onBackgroundResult();
		// Looks up the cached family by the FAMILY type code and the command's id; if nothing is
		// cached, there is nothing to patch.
		Entity entity = EntityCache.get(getContext(), UserCurrentEntityType.FAMILY.getCode(), cmd.getId());
		if (entity == null)
			return;
		FamilyDTO dto = GsonHelper.fromJson(entity.getEntityJson(), FamilyDTO.class);
		// Only non-empty values overwrite cached ones, so a field that is null or empty in the
		// command keeps its cached value.
		if (!TextUtils.isEmpty(cmd.getFamilyAvatarUrl()))
			dto.setAvatarUrl(cmd.getFamilyAvatarUrl());
		if (!TextUtils.isEmpty(cmd.getFamilyDescription()))
			dto.setDescription(cmd.getFamilyDescription());
		if (!TextUtils.isEmpty(cmd.getFamilyName()))
			dto.setName(cmd.getFamilyName());
		if (!TextUtils.isEmpty(cmd.getProofResourceUri()))
			dto.setProofResourceUri(cmd.getProofResourceUri());
		EntityCache.update(getContext(), Entity.toEntity(dto));
	}
}
