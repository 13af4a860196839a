/*
 * Wraps a panel's list of service entries as an MTOP data object; the list stays null until
 * assigned.
 */
package com.taobao.homeai.view.panel.servicepanel.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ServicePanelData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public List<ServiceData> mpVoList;
}
