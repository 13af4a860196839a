/*
 * Holds one search suggestion entry as public String fields with no methods; being Serializable,
 * an instance can be written out with standard Java serialization.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SearchSuggestionBean implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String avatar;// 头像链接
    public String trackInfo;
    public String trackKey;// 埋点key
    public String jumpUrl;
    public String itemId;
    public String keyword;
    public String subTitle;
    public String type;
    public String icon;

}
