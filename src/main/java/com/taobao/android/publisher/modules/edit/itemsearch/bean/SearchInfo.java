/*
 * Serializable pair of a keyword and a tag type, held by ItemData as its searchInfo.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SearchInfo implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String keyword;
    public String tagType;

}
