// Stand-in for com.taobao.homeai.liquid_ext.miniprogrampanel.data.MiniProgramData, a class that the first commit uses and holds in no file of its package, written from its callers: one entry of the mini program panel, its icon, name and the link a tap opens.
package com.taobao.homeai.liquid_ext.miniprogrampanel.data;

public class MiniProgramData {
    public String logoUrl;
    public String targetUrl;
    public String name;
}
