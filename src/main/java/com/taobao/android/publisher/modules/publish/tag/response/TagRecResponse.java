/*
 * Serializable page of tag results: the TagItem list in data, plus the PageInfo type shared with
 * the item-search module.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class TagRecResponse implements Serializable {

    public static transient volatile IpChange $ipChange;
    public ArrayList<TagItem> data;
    public PageInfo page;
}
