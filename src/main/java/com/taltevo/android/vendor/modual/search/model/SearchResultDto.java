/*
 * Plain mutable holder for one search hit, with a getter and setter for each field and no checks,
 * so any field may be null. SearchResultAdapter groups rows by contentType and shows subject and
 * content.
 */
package com.taltevo.android.vendor.modual.search.model;

/**
 * A search hit: what it is (content type), what to show (subject, content, poster) and what SearchUtils.gotoDetail opens (news token, forum and topic id, launchpad action, shop url).
 */
public class SearchResultDto {
    /**
     * Boxed, so an unset id stays null rather than 0.
     */
    private Long id;
    /**
     * Grouping key in SearchResultAdapter, compared with equals; hits with a null type form their
     * own group.
     */
    private String contentType;
    private String subject;
    /**
     * Optional second line; null hides the content line in SearchResultAdapter, while an empty
     * string does not.
     */
    private String content;
    private String posterUrl;
    private String newsToken;
    /**
     * Boxed, so an absent forum id is null rather than 0.
     */
    private Long forumId;
    /**
     * Boxed byte; it stays null when no action type was set.
     */
    private Byte actionType;
    private String actionData;
    private String shopUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getNewsToken() {
        return newsToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }
}
