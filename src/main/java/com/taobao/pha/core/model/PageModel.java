package com.taobao.pha.core.model;

import com.alibaba.fastjson.JSONObject;

/**
 * The description of one PHA page: its key, its HTML when the manifest carries it, the manifest's
 * preset values and whether it is a sub page of a tab.
 */
public class PageModel {
    public String key;
    public String html;
    public JSONObject manifestPreset;
    public boolean subPage;

    public boolean isSubPage() {
        return subPage;
    }
}
