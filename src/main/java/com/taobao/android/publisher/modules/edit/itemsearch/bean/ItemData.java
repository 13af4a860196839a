/*
 * Serializable group holding a title, a list of tag models and the search info carrying a keyword
 * and tag type.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemData implements Serializable {

    public static transient volatile IpChange $ipChange;

    public SearchInfo searchInfo;
    public String title;
    public ArrayList<TagModel> items;

}
