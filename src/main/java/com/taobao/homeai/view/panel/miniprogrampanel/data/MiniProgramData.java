/*
 * Plain data holder for one mini program entry, with its name, logo URL, target URL and type,
 * marked as an IMTOPDataObject.
 */
package com.taobao.homeai.view.panel.miniprogrampanel.data;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MiniProgramData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;
    public String name;
    public String logoUrl;
    public String targetUrl;
    public String type;

}
