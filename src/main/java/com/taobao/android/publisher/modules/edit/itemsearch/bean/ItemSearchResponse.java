/*
 * Serializable item-search result that bundles an item group, a flat list of tag models, a brand
 * list and paging info. All fields stay null until assigned.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemSearchResponse implements Serializable {

    public static transient volatile IpChange $ipChange;

    public ItemData itemData;
    public ArrayList<TagModel> searchItemData;
    public ArrayList<BrandDetail> brands;
    public PageInfo pageInfo;

}
