/*
 * Builds rows for a service-address list from the scenes cached on the device, and reads default
 * contact details from the cached user. Each scene's JSON content is parsed into an Entity
 * according to its entity type. The company list takes enterprise and organization scenes, uses
 * their address, and tags each row with 2. The family list takes family scenes, uses their display
 * name, and tags each row with 3. Both lists pass the caller's orHint and allHint through into
 * every ServiceInfoItem.
 */
package com.taltevo.android.modual.address4service;

import android.content.Context;

import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.modual.address.model.OrganizationEntity;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceAddressUtils {

    /**
     * Scenes are read in cache order. A scene is skipped if it is null, is not an enterprise or
     * organization, fails to wrap, or has no address.
     */
    public static List<IServiceAddressItem> getSenceCompanyAddress(Context context, String orHint, String allHint) {
        List<IServiceAddressItem> list = new ArrayList<>();
        List<SceneDTO> sceneDTOs = SceneCache.getAll(context);
        for (SceneDTO sceneDTO : sceneDTOs) {
            if (sceneDTO == null) {
                continue;
            }
            Entity entity = null;
            UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());
            // Any other entity type leaves entity null, and the null check below skips that scene.
            switch (userCurrentEntityType) {
                case ENTERPRISE:
                    entity = Entity.toEntity(GsonHelper.fromJson(sceneDTO.getEntityContent(), EnterpriseDTO.class));
                    break;

                case ORGANIZATION:
                    entity = Entity.toEntity(GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class));
                    break;
            }
            if (entity == null) {
                continue;
            }
            // Rebuilt as an OrganizationEntity from the entity's id, type and JSON so that
            // enterprises and organizations expose their address the same way.
            OrganizationEntity organizationEntity = OrganizationEntity.wrap(entity.getId(), entity.getEntityType(), entity.getEntityJson());

            if(organizationEntity == null){
                continue;
            }

            if(Utils.isNullString(organizationEntity.getAddress())){
                continue;
            }

            ServiceInfoItem item = new ServiceInfoItem(orHint, allHint, organizationEntity.getAddress(), 2, organizationEntity.getEntityId());
            list.add(item);
        }
        return list;
    }

    /**
     * Each family row shows the family's display name as its text and carries the entity id with
     * type 3. Families with no display name are skipped.
     */
    public static List<IServiceAddressItem> getSenceFamilyAddress(Context context, String orHint, String allHint) {
        List<IServiceAddressItem> list = new ArrayList<>();
        List<SceneDTO> sceneDTOs = SceneCache.getAll(context);
        for (SceneDTO sceneDTO : sceneDTOs) {
            if (sceneDTO == null) {
                continue;
            }
            Entity entity = null;
            UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());
            switch (userCurrentEntityType) {
                case FAMILY:
                    entity = Entity.toEntity(GsonHelper.fromJson(sceneDTO.getEntityContent(), FamilyDTO.class));
                    break;
            }
            if (entity == null) {
                continue;
            }

            if(Utils.isNullString(entity.getDisplayName())){
                continue;
            }

            ServiceInfoItem item = new ServiceInfoItem(orHint, allHint, entity.getDisplayName(), 3, entity.getId());
            list.add(item);
        }
        return list;
    }

    /**
     * Returns the cached user's nickname, or null when no user is cached.
     */
    public static String getDefaultName(Context context) {
        String name = null;
        UserInfo user = UserCacheSupport.get(context);
        if (user != null) {
            name = user.getNickName();
        }
        return name;
    }

    public static String getDefaultPhone(Context context) {
        String phone = null;
        UserInfo user = UserCacheSupport.get(context);
        // Takes the first phone in the list. The result is null when there is no cached user or
        // the phone list is null or empty.
        if (user != null && user.getPhones() != null && user.getPhones().size() > 0) {
            phone = user.getPhones().get(0);
        }
        return phone;
    }
}
