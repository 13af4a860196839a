/*
 * Data object wrapping the list of mini program entries for the panel. dataList stays null until
 * it is set.
 */
package com.taobao.homeai.view.panel.miniprogrampanel.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PanelData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;
    public List<MiniProgramData> dataList;

}
