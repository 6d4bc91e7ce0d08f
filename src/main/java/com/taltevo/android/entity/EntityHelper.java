package com.taltevo.android.entity;

import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * What the current scene stands for: its entity (a community, a family, an organization or enterprise), the
 * community it lies in, and whether the user is an active member of it.
 */
public class EntityHelper {

    /**
     * The fields of the current entity's content that these helpers read, whatever its type.
     */
    private static class Content {
        Long id;
        String name;
        Long cityId;
        String cityName;
        Long defaultForumId;
        Long feedbackForumId;
        Byte membershipStatus;
        Byte memberStatus;
    }

    private static Content content(String json) {
        Content content = Utils.isNullString(json) ? null : GsonHelper.fromJson(json, Content.class);
        return content == null ? new Content() : content;
    }

    private static Content current() {
        return content(SceneHelper.getEntityContent());
    }

    private static long value(Long l) {
        return l == null ? 0 : l;
    }

    public static String getEntityType() {
        return SceneHelper.getEntityType();
    }

    /**
     * The id of the current scene's entity, 0 when there is none.
     */
    public static long getEntityContextId() {
        return value(current().id);
    }

    public static String getEntityContextDisplay() {
        return SceneHelper.getDisplay();
    }

    /**
     * The community the current scene lies in: the scene's community, or the entity itself when it is one.
     */
    public static long getCurrentCommunityId() {
        long id = SceneHelper.getCommunityId();
        if (id == 0 && UserCurrentEntityType.COMMUNITY.getCode().equals(getEntityType())) {
            id = getEntityContextId();
        }
        return id;
    }

    public static String getCurrentCommunityName() {
        String name = SceneHelper.getCommunityName();
        if (Utils.isNullString(name) && UserCurrentEntityType.COMMUNITY.getCode().equals(getEntityType())) {
            name = current().name;
        }
        return name == null ? "" : name;
    }

    public static long getMyCityId() {
        return value(current().cityId);
    }

    public static String getMyCityName() {
        String name = current().cityName;
        return name == null ? "" : name;
    }

    public static long getDefaultForumId() {
        return value(current().defaultForumId);
    }

    public static long getFeedbackForumId() {
        return value(current().feedbackForumId);
    }

    /**
     * The user's membership of the current entity, null where the scene has none (a community).
     */
    public static GroupMemberStatus getGroupMemberStatus() {
        return status(current());
    }

    public static boolean isCurrentMemberActive() {
        return GroupMemberStatus.ACTIVE == getGroupMemberStatus();
    }

    public static boolean isMemberActive(Entity entity) {
        return entity != null && GroupMemberStatus.ACTIVE == status(content(entity.getEntityJson()));
    }

    private static GroupMemberStatus status(Content content) {
        return GroupMemberStatus.fromCode(content.membershipStatus != null ? content.membershipStatus : content.memberStatus);
    }
}
