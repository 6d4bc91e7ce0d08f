/*
 * Holds a flat record of one user entity, built by the toEntity factories from family,
 * organization, enterprise or group DTOs. Each factory stores the type code, the name, the avatar
 * where the DTO has one, and the whole DTO serialized by GsonHelper. EntityHelper.isMemberActive
 * later reads membership back from that JSON.
 */
package com.taltevo.android.entity;

import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprise.EnterpriseDTO;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * One of the user's entities (a family, an organization or enterprise, a group) as the app keeps it: its id, type,
 * display name and avatar, and the server's DTO as JSON.
 */
public class Entity {
    /** Groups are kept beside the user's current entities under this type. */
    public static final String ENTITY_TYPE_GROUP = "group";

    private long id;
    private String entityType;
    private String displayName;
    private String avatar;
    private String entityJson;

    public Entity(long id, String entityType, String displayName, String avatar, String entityJson) {
        this.id = id;
        this.entityType = entityType;
        this.displayName = displayName;
        this.avatar = avatar;
        this.entityJson = entityJson;
    }

    public static Entity toEntity(FamilyDTO dto) {
        // A null DTO, or one without an id, gives null instead of an entity, since id is a
        // primitive long.
        return dto == null || dto.getId() == null ? null : new Entity(dto.getId(), UserCurrentEntityType.FAMILY.getCode(),
                dto.getName(), dto.getAvatarUrl(), GsonHelper.toJson(dto));
    }

    public static Entity toEntity(OrganizationDTO dto) {
        // Organizations and enterprises carry no avatar here.
        return dto == null || dto.getId() == null ? null : new Entity(dto.getId(), UserCurrentEntityType.ORGANIZATION.getCode(),
                dto.getName(), null, GsonHelper.toJson(dto));
    }

    public static Entity toEntity(EnterpriseDTO dto) {
        return dto == null || dto.getId() == null ? null : new Entity(dto.getId(), UserCurrentEntityType.ENTERPRISE.getCode(),
                dto.getName(), null, GsonHelper.toJson(dto));
    }

    public static Entity toEntity(GroupDTO dto) {
        // Groups use the local ENTITY_TYPE_GROUP string instead of a UserCurrentEntityType code.
        return dto == null || dto.getId() == null ? null : new Entity(dto.getId(), ENTITY_TYPE_GROUP,
                dto.getName(), dto.getAvatarUrl(), GsonHelper.toJson(dto));
    }

    public long getId() {
        return id;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEntityJson() {
        return entityJson;
    }
}
