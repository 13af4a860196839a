/*
 * Holds one entry of the item search list as a flat, Serializable bean whose int type field says
 * which group of fields the entry fills: titles, create-item entries, brand lists, items, topics,
 * albums or footers.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;

import java.io.Serializable;
import java.util.List;

public class BaseSearchItem implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean selected;

    public static final int TYPE_TITLE = 100;
    public static final int TYPE_CREATE_ITEM = 101;
    public static final int TYPE_BRAND_LIST = 102;
    public static final int TYPE_ITEM_NORMAL = 103;
    public static final int TYPE_ITEM_TAOPASSWORD = 104;
    public static final int TYPE_ATTACH_MYTAOBAO = 105;
    public static final int TYPE_FOOTER = 106;
    public static final int TYPE_TOPIC = 107;
    public static final int TYPE_EMPTY_TOPIC = 108;
    public static final int TYPE_ALBUM = 109;
    public static final int TYPE_EMPTY_ALBUM = 110;
    public static final int TYPE_CREATE_ALBUM = 111;
    /**
     * One of the TYPE_ constants, 100 to 111; the default 0 matches none of them.
     */
    public int type;

    public String titleName;
    public String createItemName;
    public List<BrandDetail> brandList; // 搜索Item的品牌列表
    public String itemName;

    /**
     * Starts true, so an entry allows creation unless code clears it.
     */
    public boolean canCreate = true;

    public List<SearchTab> mSearchTabs;

    // for topic
    public String topicTitle;
    public String topicLogo;
    public String topicDesc;
    public String topicId;

    // for album

    public String albumName;
    public String albumLogo;
    public String albumId;
    public String albumDesc;

    public boolean hasNextPage;

    /**
     * Serializing an entry succeeds only if the TagModel and BrandDetail objects it holds are
     * themselves serializable at runtime.
     */
    public TagModel tagModel;
}
