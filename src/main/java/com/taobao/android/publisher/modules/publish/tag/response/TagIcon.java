/*
 * Serializable icon description: an image string and boxed width and height, which can be null
 * rather than 0.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TagIcon implements Serializable {

    public static transient volatile IpChange $ipChange;
    public Integer height;
    public String img;
    public Integer width;

}
