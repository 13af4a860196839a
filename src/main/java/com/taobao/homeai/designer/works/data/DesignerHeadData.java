package com.taobao.homeai.designer.works.data;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Plain holder of the designer works page's header: the designer's name and the number of works,
 * both as the launching link gives them.
 */
public class DesignerHeadData {

    public static volatile transient IpChange $ipChange;
    public String displayName;
    public String total;
}
