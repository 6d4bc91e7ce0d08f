/*
 * Holds one news item's details in mutable fields with plain accessors; every field starts null.
 * Compared with BriefNewsDTO it adds newsUrl and lacks contentAbstract and topFlag, so copying
 * between them leaves those fields unset.
 */
package com.taltevo.rest.news;

import java.sql.Timestamp;

/**
 * A news item's detail: its texts, links and counters.
 */
public class GetNewsDetailInfoResponse {
    /**
     * A String, the same type as GetNewsDetailInfoCommand's newsToken, so a request's token can be
     * compared with it directly.
     */
    private String newsToken;
    private String title;
    private String author;
    private String content;
    /**
     * A java.sql.Timestamp stored by reference, so a caller that changes the object after setting
     * it also changes this field.
     */
    private Timestamp publishTime;
    private String sourceDesc;
    /**
     * sourceUrl, contentUrl and newsUrl are three separate strings; none is derived from another
     * here.
     */
    private String sourceUrl;
    private String contentUrl;
    private String newsUrl;
    /**
     * A URI, not one of the URL fields; this class does not check its form.
     */
    private String coverUri;
    /**
     * Byte flag like commentFlag; any byte or null is accepted and no meaning is attached here.
     */
    private Byte likeFlag;
    /**
     * Boxed like viewCount and childCount, so an unset count is null; unboxing it to long then
     * throws a NullPointerException.
     */
    private Long likeCount;
    private Long viewCount;
    private Long childCount;
    private Byte commentFlag;

    public String getNewsToken() {
        return newsToken;
    }

    public void setNewsToken(String newsToken) {
        this.newsToken = newsToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Timestamp getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Timestamp publishTime) {
        this.publishTime = publishTime;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Byte getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Byte commentFlag) {
        this.commentFlag = commentFlag;
    }
}
