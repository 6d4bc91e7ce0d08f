/*
 * Builds the list of companies offered for an activity from two sources: enterprise or
 * organization scenes in the scene cache, and custom companies kept as one JSON list in local
 * preferences. getActivityCompanyList puts the scene-derived entries first and then appends
 * getCustomCompanyList. addEntity searches that merged list by name before adding anything to the
 * stored custom list, so adding a known name hands back the existing id. getDefaultCompany works
 * from the current entity context rather than the cache.
 */
package com.taltevo.android.modual.activity;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityCompanyUtils {
    /**
     * Preference key for the JSON array of custom companies; only addEntity writes it.
     */
    private final static String PREF_KEY_ACTIVITY_CUSTOM_COMPANY = "pref_key_activity_custom_company";

    //获取自定义公司
    public static ArrayList<ActivityCompanyEntity> getCustomCompanyList(Context context) {
        // A new list is always returned, so callers can add to it; addEntity relies on this when
        // it appends and saves.
        ArrayList<ActivityCompanyEntity> list = new ArrayList<>();
        String json = LocalPreferences.getString(context, PREF_KEY_ACTIVITY_CUSTOM_COMPANY, "");
        Type type = new TypeToken<ArrayList<ActivityCompanyEntity>>() {
        }.getType();
        ArrayList<ActivityCompanyEntity> companyList = GsonHelper.fromJson(json, type);
        // If GsonHelper gives null for the stored text, including the "" default, the caller gets
        // an empty list rather than null.
        if (null == companyList) {
            return list;
        }

        list.addAll(companyList);

        return list;
    }

    //获取全部公司
    public static ArrayList<ActivityCompanyEntity> getActivityCompanyList(Context context) {
        ArrayList<ActivityCompanyEntity> list = new ArrayList<>();
        List<SceneDTO> sceneDTOs = SceneCache.getAll(context);
        // Null scenes are skipped, and the remaining scenes keep their cache order at the front of
        // the result.
        for (SceneDTO sceneDTO : sceneDTOs) {
            if (null == sceneDTO) {
                continue;
            }
            String entityType = sceneDTO.getEntityType();
            UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(entityType);
            // Only ENTERPRISE and ORGANIZATION scenes add an entry; any other type matches no case
            // and contributes nothing.
            switch (userCurrentEntityType) {
                case ENTERPRISE: {
                    EnterpriseDTO enterpriseDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), EnterpriseDTO.class);
                    Entity entity = Entity.toEntity(enterpriseDTO);
                    ActivityCompanyEntity activityCompanyEntity = new ActivityCompanyEntity(entity.getId(), entity.getDisplayName());
                    list.add(activityCompanyEntity);
                    break;
                }
                case ORGANIZATION: {
                    OrganizationDTO organizationDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class);
                    Entity entity = Entity.toEntity(organizationDTO);
                    ActivityCompanyEntity activityCompanyEntity = new ActivityCompanyEntity(entity.getId(), entity.getDisplayName());
                    list.add(activityCompanyEntity);
                    break;
                }
            }
        }

        // Custom companies are appended without removing names that a scene already supplies.
        ArrayList<ActivityCompanyEntity> customCompanyList = getCustomCompanyList(context);
        list.addAll(customCompanyList);

        return list;
    }

    //获取默认公司
    public static ActivityCompanyEntity getDefaultCompany() {
        ActivityCompanyEntity activityCompanyEntity = null;
        String entityType = SceneHelper.getEntityType();
        UserCurrentEntityType userCurrentEntityType = UserCurrentEntityType.fromCode(entityType);
        // A default exists only for enterprise or organization contexts with a non-empty display
        // name; otherwise null is returned.
        switch (userCurrentEntityType) {
            case ENTERPRISE:
            case ORGANIZATION: {
                String entityContextDisplay = EntityHelper.getEntityContextDisplay();
                if (!TextUtils.isEmpty(entityContextDisplay)) {
                    activityCompanyEntity = new ActivityCompanyEntity(EntityHelper.getEntityContextId(), entityContextDisplay);
                }
                break;
            }
        }

        return activityCompanyEntity;
    }

    //添加自定义公司
    public static long addEntity(Context context, ActivityCompanyEntity activityCompanyEntity) {
        // A null entity returns 0, and nothing is saved.
        if (null == activityCompanyEntity) {
            return 0;
        }

        ArrayList<ActivityCompanyEntity> companyEntityList = getActivityCompanyList(context);
        for (ActivityCompanyEntity companyEntity : companyEntityList) {
            if (null == companyEntity) {
                continue;
            }

            if (TextUtils.isEmpty(companyEntity.getName())) {
                continue;
            }

            // The match is exact and case-sensitive, and entries with empty names are skipped
            // above. For example, if a scene company "Acme" has id 5, adding "Acme" returns 5 and
            // nothing is stored.
            if (companyEntity.getName().equals(activityCompanyEntity.getName())) {
                return companyEntity.getId();
            }
        }

        // Rereads only the stored custom list, not the merged one, so scene companies are never
        // written into preferences.
        ArrayList<ActivityCompanyEntity> companyList = getCustomCompanyList(context);
        companyList.add(activityCompanyEntity);
        LocalPreferences.saveString(context, PREF_KEY_ACTIVITY_CUSTOM_COMPANY, GsonHelper.toJson(companyList));

        // Returns the id the caller set on the entity; this method assigns none.
        return activityCompanyEntity.getId();
    }
}
