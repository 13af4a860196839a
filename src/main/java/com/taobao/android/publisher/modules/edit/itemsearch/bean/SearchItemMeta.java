/*
 * Plain, non-serializable record of a label, its tag type and whether it is selected.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class SearchItemMeta {

    public static transient volatile IpChange $ipChange;

    public boolean selected;

    public String label;

    public String tagType;

}
