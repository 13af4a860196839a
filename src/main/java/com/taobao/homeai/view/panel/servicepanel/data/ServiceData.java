/*
 * Holds one service entry's logo URL, display name, target URL and type as an MTOP data object.
 */
package com.taobao.homeai.view.panel.servicepanel.data;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServiceData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String logoUrl;
    public String name;
    public String targetUrl;
    public String type;
}
