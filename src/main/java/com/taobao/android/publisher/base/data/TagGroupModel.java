/*
 * Serializable group pairing a title with a list of TagModel entries, holding data only.
 */
package com.taobao.android.publisher.base.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class TagGroupModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String title;
    public List<TagModel> tags;
}
