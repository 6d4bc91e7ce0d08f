/*
 * Holds one news item from a list in mutable fields with plain accessors; every field starts null
 * and nothing here checks or derives one value from another.
 */
package com.taltevo.rest.news;

import java.sql.Timestamp;

/**
 * A news item as a news list gives it: its texts, links, counters and flags.
 */
public class BriefNewsDTO {
    /**
     * A String, the same type as GetNewsDetailInfoCommand's newsToken, so the value can be copied
     * into that command without conversion.
     */
    private String newsToken;
    private String title;
    private String author;
    /**
     * A java.sql.Timestamp, a Date subclass that also keeps nanoseconds; the setter stores the
     * given object itself, so changing it later changes this field.
     */
    private Timestamp publishTime;
    private String sourceDesc;
    /**
     * A URI for the cover, kept apart from sourceUrl and contentUrl; none of the three is derived
     * from another here.
     */
    private String coverUri;
    /**
     * Kept apart from content; neither is computed from the other in this class.
     */
    private String contentAbstract;
    private String content;
    private String sourceUrl;
    private String contentUrl;
    /**
     * Boxed like childCount and viewCount, so a missing count reads as null; unboxing to long
     * while null throws a NullPointerException.
     */
    private Long likeCount;
    private Long childCount;
    private Long viewCount;
    /**
     * Byte flags like likeFlag and commentFlag; the class gives no meaning to their values and
     * accepts any byte or null.
     */
    private Byte topFlag;
    private Byte likeFlag;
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

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getContentAbstract() {
        return contentAbstract;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getChildCount() {
        return childCount;
    }

    public void setChildCount(Long childCount) {
        this.childCount = childCount;
    }

    public Long getViewCount() {
        return viewCount;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public Byte getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(Byte topFlag) {
        this.topFlag = topFlag;
    }

    public Byte getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(Byte likeFlag) {
        this.likeFlag = likeFlag;
    }

    public Byte getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(Byte commentFlag) {
        this.commentFlag = commentFlag;
    }
}
