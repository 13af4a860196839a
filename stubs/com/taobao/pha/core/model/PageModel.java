// Stand-in for com.taobao.pha.core.model.PageModel, a class that the first commit uses and holds in no file of its package, written from its callers: The description of one PHA page: its key, its HTML when the manifest carries it, the manifest's preset values and whether it is a sub page of a tab.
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
