/*
 * Mutable bean for a detailed contact: names, a token, avatar, email, enterprise name, a gender
 * byte, and two lists of OrganizationDTO for departments and job positions. It is the payload of
 * UserGetContactInfoByUserIdRestResponse and UserGetRelevantContactInfoRestResponse. All accessors
 * only store and return fields.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.organization.OrganizationDTO;

import java.util.List;

/**
 * A scene contact v2 as the server describes it.
 */
public class SceneContactV2DTO {
    private String contactAvatar;
    private String contactEnglishName;
    private String contactName;
    private String contactToken;
    /**
     * The list setters keep the caller's list reference, so later changes to that list show
     * through getDepartments and getJobPosition.
     */
    private List<OrganizationDTO> departments;
    private String email;
    private String enterpriseName;
    /**
     * A boxed Byte with no mapping to named values here; an unset gender reads as null.
     */
    private Byte gender;
    /**
     * Same element type as departments: it holds OrganizationDTO entries rather than plain
     * strings.
     */
    private List<OrganizationDTO> jobPosition;

    public String getContactAvatar() {
        return contactAvatar;
    }

    public void setContactAvatar(String contactAvatar) {
        this.contactAvatar = contactAvatar;
    }

    public String getContactEnglishName() {
        return contactEnglishName;
    }

    public void setContactEnglishName(String contactEnglishName) {
        this.contactEnglishName = contactEnglishName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public List<OrganizationDTO> getDepartments() {
        return departments;
    }

    public void setDepartments(List<OrganizationDTO> departments) {
        this.departments = departments;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public List<OrganizationDTO> getJobPosition() {
        return jobPosition;
    }

    public void setJobPosition(List<OrganizationDTO> jobPosition) {
        this.jobPosition = jobPosition;
    }
}
