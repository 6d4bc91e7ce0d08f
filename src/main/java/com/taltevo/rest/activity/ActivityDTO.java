/*
 * Holds one activity with its post and forum, poster, subject, times, place and price. It also
 * holds the current user's standing in the activity: status plus payment, confirmation and
 * check-in flags. CancelSignupRestResponse and CheckinRestResponse return it whole, and
 * ActivityListResponse can wrap it. Every field is a boxed type left null until set, so readers
 * must check for null before unboxing.
 */
package com.taltevo.rest.activity;

import java.math.BigDecimal;

/**
 * An activity as the server sends it, embedded in its post or listed by scene.
 */
public class ActivityDTO {
    /**
     * activityId names the activity itself, while postId and forumId name the post that embeds it
     * and that post's forum.
     */
    private Long activityId;
    private Long postId;
    private Long forumId;
    private String posterUrl;
    private String tag;
    private String subject;
    /**
     * Kept as text: this class neither parses nor checks startTime and stopTime, so their format
     * is whatever the sender used.
     */
    private String startTime;
    private String stopTime;
    /**
     * A Byte flag whose codes are not named in this class.
     */
    private Byte allDayFlag;
    private String location;
    /**
     * BigDecimal keeps the price exact, so 0.1 stays 0.1 rather than a nearby binary double.
     * Compare prices with compareTo, since equals also weighs scale and treats 1.0 and 1.00 as
     * different.
     */
    private BigDecimal chargePrice;
    /**
     * An Integer, unlike the Byte flags around it; its codes are not defined in this class.
     */
    private Integer userActivityStatus;
    /**
     * userPayFlag, chargeFlag, confirmFlag and checkinFlag are boxed Byte flags. Unboxing one that
     * is null throws NullPointerException, so compare with a null check first.
     */
    private Byte userPayFlag;
    private Byte chargeFlag;
    private Byte confirmFlag;
    private Byte checkinFlag;
    /**
     * An Integer count of sign-ups, null until set.
     */
    private Integer enrollUserCount;
    private Long categoryId;
    /**
     * Another boxed Byte flag, with the same null care as the flags above.
     */
    private Byte officialFlag;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Byte getAllDayFlag() {
        return allDayFlag;
    }

    public void setAllDayFlag(Byte allDayFlag) {
        this.allDayFlag = allDayFlag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public BigDecimal getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(BigDecimal chargePrice) {
        this.chargePrice = chargePrice;
    }

    public Integer getUserActivityStatus() {
        return userActivityStatus;
    }

    public void setUserActivityStatus(Integer userActivityStatus) {
        this.userActivityStatus = userActivityStatus;
    }

    public Byte getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(Byte userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public Byte getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(Byte chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Byte getCheckinFlag() {
        return checkinFlag;
    }

    public void setCheckinFlag(Byte checkinFlag) {
        this.checkinFlag = checkinFlag;
    }

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }

    public void setEnrollUserCount(Integer enrollUserCount) {
        this.enrollUserCount = enrollUserCount;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Byte getOfficialFlag() {
        return officialFlag;
    }

    public void setOfficialFlag(Byte officialFlag) {
        this.officialFlag = officialFlag;
    }
}
