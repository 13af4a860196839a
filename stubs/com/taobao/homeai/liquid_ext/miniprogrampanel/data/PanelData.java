// Stand-in for com.taobao.homeai.liquid_ext.miniprogrampanel.data.PanelData, a class that the first commit uses and holds in no file of its package, written from its callers: the mini program panel's config, its scan entry and its list of mini programs.
package com.taobao.homeai.liquid_ext.miniprogrampanel.data;

import java.util.List;

public class PanelData {
    public MiniProgramData scanData;
    public List<MiniProgramData> dataList;
}
