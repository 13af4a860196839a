/*
 * Serializable image record for publishing; every field is a plain string except the tag list,
 * including size and color.
 */
package com.taobao.android.publisher.modules.publish.common;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PublishImage implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String height;
    public String id;
    public String mainColor;
    public List<String> tagList;
    public String url;
    public String width;

}
