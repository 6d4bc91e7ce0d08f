/*
 * Collects what the activitySignup call needs: the activity, how many adults and children come,
 * and the person's contact and work details. Every field is null until set, and nothing here
 * validates them.
 */
package com.taltevo.rest.activity;

/**
 * Parameters of the activitySignup call.
 */
public class ActivitySignupCommand {
    private Long activityId;
    /**
     * Integer counts with no bounds in this class, so zero or negative values pass through
     * unchanged.
     */
    private Integer adultCount;
    private Integer childCount;
    private String phone;
    private String realName;
    /**
     * The organization appears both by name and by organizationId; this class does not check that
     * the two agree.
     */
    private String organizationName;
    private Long organizationId;
    private String position;
    /**
     * Free text; this class does not check its format.
     */
    private String email;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(Integer adultCount) {
        this.adultCount = adultCount;
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
