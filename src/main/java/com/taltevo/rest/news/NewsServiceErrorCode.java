/*
 * Error codes reported by the news service, each a constant int that the list above describes by
 * number.
 */
package com.taltevo.rest.news;

/** 
 * <ul> 
 * <li>10001:新闻服务-OWNER类型非法</li> 
 * <li>10002:新闻服务-OWNER ID非法</li> 
 * <li>10003:新闻服务-新闻访问令牌非法</li> 
 * <li>10004:news-新闻评论内容类型非法</li> 
 * <li>10005:news-新闻ID与评论ID不属于同一个新闻</li> 
 * <li>10006:news-场景访问令牌非法</li> 
 * <li>10007:news-处理excel数据错误</li> 
 * <li>10008:news-新闻内容的url地址非法</li>
 * <li>10009:news-新闻可见性非法</li>
 * </ul> 
 *
 */ 
public interface NewsServiceErrorCode {
    /**
     * Scope name that qualifies these codes; the numbers 10001 to 10007 are also used under the
     * "pay" scope, so a code identifies an error only together with its scope.
     */
    public static final String SCOPE = "news";
    
    public static final int ERROR_NEWS_OWNER_TYPE_INVALID = 10001;
    
    public static final int ERROR_NEWS_OWNER_ID_INVALID = 10002;
    
    public static final int ERROR_NEWS_NEWSTOKEN_INVALID = 10003;
    
    public static final int ERROR_NEWS_COMMENT_CONTENT_TYPE_INVALID = 10004;
    
    public static final int ERROR_NEWS_NEWSID_COMMENTID_NOT_MATCH = 10005;
    
    public static final int ERROR_NEWS_SCENETOKEN_INVALID = 10006;
    
    public static final int ERROR_NEWS_PROCESS_EXCEL_ERROR = 10007;
    
    public static final int ERROR_NEWS_CONTENT_URL_INVALID = 10008;

    public static final int ERROR_NEWS_VISIBLE_INVALID = 10009;
}
