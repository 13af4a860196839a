/*
 * Carries paging state for search requests, with every value kept as a String; the defaults
 * describe the first page of 40 results with a next page number of 2.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 分页信息
 * <p>
 * albumIds  选品册的ID，用英文逗号分隔
 * hasNextPage 是否请求下一页的数据
 * historyOrder 上次请求的排序方式
 * total 商品总数
 */
public class PageInfo implements Serializable {
    public static transient volatile IpChange $ipChange;

    public String albumIds = "";
    public String currentPageNo = "1";
    public String nextPageNo = "2";
    public String pageSize = "40";
    /**
     * Stored as text, so its default is the string "false" rather than a boolean.
     */
    public String hasNextPage = "false";
    public String historyOrder = "";
    public String cursor = "";
    public String total = "";

}
