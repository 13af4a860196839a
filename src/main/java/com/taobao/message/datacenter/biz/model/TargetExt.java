/*
 * Extends Target with public display data: a wrapped Target, display name, title, last contact
 * time and avatar URL. The fixed serialVersionUID pins its Java serialization identity.
 */
package com.taobao.message.datacenter.biz.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

public class TargetExt extends Target {
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = -3234492381287352470L;
    public Target target;
    public String displayName;
    public String title;
    public long lastContactTime;
    public String avatarURL;
}
