/*
 * Plain data holder pairing a layoutId with a nameSpace, with no logic.
 */
package com.taobao.unit.center.data;

import com.android.alibaba.ip.runtime.IpChange;

public class UnitCenterTemplateData {
    public static transient volatile IpChange $ipChange;
    public String layoutId;
    public String nameSpace;
}
