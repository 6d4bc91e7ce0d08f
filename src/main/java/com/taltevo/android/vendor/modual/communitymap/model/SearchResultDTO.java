/*
 * Plain holder for one search result row, with header and footer flags for category grouping and
 * coordinates that default to zero.
 */
package com.taltevo.android.vendor.modual.communitymap.model;

public class SearchResultDTO {
    public boolean isShowHeader; //展示搜索分类结果条目头部
    public boolean isShowFooter; //展示搜索分类结果条目的尾部
    public String category; //搜索分类
    public Long id;
    public String contentType;
    public String content;
    public String subject;
    public String json;
    public double longitude=0.d; //经度
    public double latitude=0.d; //纬度
}
