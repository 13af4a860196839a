/*
 * Serializable wrapper whose data field holds the list of TagCategoryItem entries; the list is
 * null until assigned.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class TagCategoryResponse implements Serializable {

    public static transient volatile IpChange $ipChange;
    public ArrayList<TagCategoryItem> data;
}
