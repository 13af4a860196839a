/*
 * Serializable record of one circle, with its description, id, logo and name all kept as strings.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class NewCircleInfo implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String descr;
    public String id;
    public String logo;
    public String name;
}
