/*
 * Keeps the current scene, and the last user-related scene chosen, as JSON strings in local
 * preferences. update and reset write the current scene; reset decides whether a fresh scene list
 * forces a switch to its first entry. Each getter parses the stored JSON anew and falls back to an
 * empty string or zero when nothing is stored. The group-id lookups scan the cached scene list and
 * parse each scene's entity content as an organization or family.
 */
package com.taltevo.android.scene;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.SceneType;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.List;

/**
 * 情景字符
 */
public class SceneHelper {

    /**
     * 当前场景缓存
     */
    private final static String KEY = "pref_current_scene";

    /**
     * 最后一次切换用户相关类型的 scene
     */
    private final static String KEY_LAST_USER_RELATED_SCENE_CHOOSE = "pref_last_user_related_scene_choose";

    /**
     * Parses the stored JSON on every call instead of keeping a copy, so each getter sees the
     * latest update or reset; an empty stored string gives null.
     */
    private static SceneDTO current() {
        String cache = LocalPreferences.getString(TaltevoApp.getContext(), KEY, "");
        return Utils.isNullString(cache) ? null : GsonHelper.fromJson(cache, SceneDTO.class);
    }

    public static SceneDTO lastRelatedSceneChoose() {
        String cache = LocalPreferences.getString(TaltevoApp.getContext(), KEY_LAST_USER_RELATED_SCENE_CHOOSE, "");
        return Utils.isNullString(cache) ? null : GsonHelper.fromJson(cache, SceneDTO.class);
    }

    /**
     * A null scene, or one without a token, clears the stored choice, which lastRelatedSceneChoose
     * then reads back as null.
     */
    public static void saveLastRelatedSceneChoose(SceneDTO sceneDTO) {
        if (null == sceneDTO || null == sceneDTO.getSceneToken()) {
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY_LAST_USER_RELATED_SCENE_CHOOSE, "");
            return;
        }

        LocalPreferences.saveString(TaltevoApp.getContext(), KEY_LAST_USER_RELATED_SCENE_CHOOSE, GsonHelper.toJson(sceneDTO));
    }

    /**
     * @see SceneHelper#reset(List)
     */
    public static void update(SceneDTO sceneDTO) {
        if (null == sceneDTO || null == sceneDTO.getSceneToken()) {
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY, "");
            return;
        }

        // Scenes count as the same when their entity content strings match. In that case neither
        // the stored JSON nor the context callback is touched, even if the token differs. With
        // nothing stored the left side is an empty string, so a scene with non-empty content is
        // saved.
        if (getEntityContent().equals(sceneDTO.getEntityContent())) {
            return;
        }

        LocalPreferences.saveString(TaltevoApp.getContext(), KEY, GsonHelper.toJson(sceneDTO));
        // Called after saving, so any read of SceneHelper made during it returns the new scene.
        TaltevoApp.onContextChanged();
    }

    /**
     * 当前场景不在列表中时切换到列表第一个场景，
     * 除非当前场景与最后一次选择的用户相关场景不同。
     */
    public static void reset(List<SceneDTO> sceneDTOs) {
        // A null or empty list clears the current scene, so isValid becomes false.
        if (null == sceneDTOs || sceneDTOs.size() == 0) {
            LocalPreferences.saveString(TaltevoApp.getContext(), KEY, "");
            return;
        }

        String cache = LocalPreferences.getString(TaltevoApp.getContext(), KEY, "");
        // With no current scene stored, the first scene is adopted without further checks.
        if (Utils.isNullString(cache)) {
            update(sceneDTOs.get(0));
            return;
        }

        SceneDTO current = GsonHelper.fromJson(cache, SceneDTO.class);
        for (SceneDTO sceneDTO : sceneDTOs) {
            // A null entry ends the method at once and keeps the current scene, whatever the later
            // entries hold.
            if (null == sceneDTO) {
                return;
            }

            if (sceneDTO.getEntityContent().equals(current.getEntityContent())) {
                return;
            }
        }
        // Reached only when no entry shares the current entity content. With no recorded last
        // choice, it goes on to switch; otherwise it switches only when the current token equals
        // the last chosen token. Example: list [A, B] and current C; if the last choice is C, A
        // becomes current; if the last choice is D, C is kept.
        SceneDTO lastRelatedSceneChoose = lastRelatedSceneChoose();
        if (null == lastRelatedSceneChoose) {
        } else {
            if (!current.getSceneToken().equals(lastRelatedSceneChoose.getSceneToken())) {
                return;
            }
        }

        update(sceneDTOs.get(0));
    }

    public static String getToken() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getSceneToken();
    }

    public static String getSceneType() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getSceneType();
    }

    public static String getDisplay() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getName();
    }

    public static String getDisplayAlias() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getAliasName();
    }

    public static String getTitleName() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getTitleName();
    }

    public static String getEntityType() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getEntityType();
    }

    /**
     * A stored scene with a null community id also gives 0 rather than failing on unboxing.
     */
    public static long getCommunityId() {
        SceneDTO current = current();
        return (null == current || null == current.getCommunityId()) ? 0 : current.getCommunityId();
    }

    public static String getCommunityName() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getCommunityName();
    }

    public static String getEntityContent() {
        SceneDTO current = current();
        return (null == current) ? "" : current.getEntityContent();
    }

    public static boolean isValid() {
        return !Utils.isNullString(getToken());
    }

    /**
     * The type comes from EntityHelper, while the organization branch parses the stored scene's
     * entity content. Organizations give their group id and families give EntityHelper's context
     * id. Any other type, an unknown code, unparsable content or a null group id gives 0.
     */
    public static long getDefaultGroupId() {
        long groupId = 0;
        UserCurrentEntityType type = UserCurrentEntityType.fromCode(EntityHelper.getEntityType());
        if (null == type) {
            return groupId;
        }

        switch (type) {
            case ORGANIZATION:
                OrganizationDTO organizationDTO = GsonHelper.fromJson(getEntityContent(), OrganizationDTO.class);
                if (null == organizationDTO) {
                    break;
                }
                if (null == organizationDTO.getGroupId()) {
                    break;
                }
                groupId = organizationDTO.getGroupId();
                break;

            case FAMILY:
                groupId = EntityHelper.getEntityContextId();
                break;
        }

        return groupId;
    }

    public static long getContextIdByGroupId(long groupId) {
        // Zero means no group, so the scene cache is not read.
        if (0 == groupId) {
            return 0;
        }

        List<SceneDTO> sceneDTOs = SceneCache.getAll(TaltevoApp.getContext());
        if (null == sceneDTOs || sceneDTOs.size() == 0) {
            return 0;
        }

        // Scenes are checked in cached order, so the first match wins; scenes with an unknown type
        // code are skipped.
        for (SceneDTO sceneDTO : sceneDTOs) {
            UserCurrentEntityType type = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());
            if (null == type) {
                continue;
            }
            switch (type) {
                case FAMILY:
                    FamilyDTO familyDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), FamilyDTO.class);
                    Entity entity = Entity.toEntity(familyDTO);
                    if (null != entity && entity.getId() == groupId) {
                        return entity.getId();
                    }
                    // 家庭未匹配时继续按组织解析
                case ENTERPRISE:
                case ORGANIZATION:
                    OrganizationDTO organizationDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class);
                    if (null == organizationDTO) {
                        break;
                    }
                    if (null == organizationDTO.getGroupId()) {
                        break;
                    }
                    // The boxed group id is unboxed, so values are compared, not references. A
                    // match returns the organization id, not the group id: for an organization
                    // with group id 7 and id 42, input 7 gives 42.
                    if (organizationDTO.getGroupId() == groupId) {
                        return organizationDTO.getId();
                    }
                    break;
            }
        }

        return 0;
    }

    /**
     * Unlike getContextIdByGroupId, this has no zero guard and no fall-through: families match
     * only on entity id, and organizations and enterprises only on group id. It returns the first
     * matching scene in cached order, or null.
     */
    public static SceneDTO getSceneByGroupId(long groupId) {
        List<SceneDTO> sceneDTOs = SceneCache.getAll(TaltevoApp.getContext());
        if (null == sceneDTOs || sceneDTOs.size() == 0) {
            return null;
        }

        for (SceneDTO sceneDTO : sceneDTOs) {
            UserCurrentEntityType type = UserCurrentEntityType.fromCode(sceneDTO.getEntityType());
            if (null == type) {
                continue;
            }
            switch (type) {
                case ENTERPRISE:
                case ORGANIZATION:
                    OrganizationDTO organizationDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), OrganizationDTO.class);
                    if (null == organizationDTO) {
                        break;
                    }
                    if (null == organizationDTO.getGroupId()) {
                        break;
                    }
                    if (organizationDTO.getGroupId() == groupId) {
                        return sceneDTO;
                    }
                    break;

                case FAMILY:
                    FamilyDTO familyDTO = GsonHelper.fromJson(sceneDTO.getEntityContent(), FamilyDTO.class);
                    Entity entity = Entity.toEntity(familyDTO);
                    if (null == entity) {
                        break;
                    }
                    if (entity.getId() == groupId) {
                        return sceneDTO;
                    }
                    break;
            }
        }

        return null;
    }

    /**
     * Calls equals on the PM_ADMIN code, so a null scene type gives false instead of an exception.
     */
    public static boolean isPmAdmin() {
        return SceneType.PM_ADMIN.getCode().equals(getSceneType());
    }

}
