/*
 * Describes a search tab and keeps a process-wide cached list of tabs in s_SearchTab, filled by
 * prefetchSearchTab through RemoteService.loadItemTabs. The request is sent only while the cache
 * is null or empty, and only a parsed non-empty list replaces it, so readers of s_SearchTab see
 * either null or the last good list.
 */
package com.taobao.android.publisher.modules.edit.itemsearch.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.common.RemoteService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SearchTab implements Serializable {

    public static transient volatile IpChange $ipChange;
    /**
     * Shared by all callers and never cleared in this class; it is written only from the success
     * callback below.
     */
    public static List<SearchTab> s_SearchTab;

    public String name;
    /**
     * 0 不支持空搜索
     * 1 支持空搜索
     */
    public String supportEmptySearch;
    public String searchType;

    // 可以用作网络请求
    public HashMap<String, String> searchParams;
    public static final String TYPE_SHOP = "1";
    public static final String TYPE_ORDER = "3";

    public static void prefetchSearchTab() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("prefetchSearchTab.()V", new Object[0]);
            return;
        }
        // A cached non-empty list skips the request; a call made while an earlier request is still
        // pending finds the cache empty and sends another.
        if (s_SearchTab != null && s_SearchTab.size() > 0)
            return;
        RemoteService.loadItemTabs(new RemoteService.ResultListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess2(JSONObject json) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, json});
                    return;
                }
                List<SearchTab> tabs = null;
                // Any failure, such as a null json or a missing "data" array, ends here and leaves
                // the cache untouched.
                try {
                    tabs = JSON.parseArray(json.getJSONArray("data").toJSONString(), SearchTab.class);
                } catch (Exception e) {
                    return;
                }
                if (tabs != null && tabs.size() > 0) {
                    s_SearchTab = tabs;
                }
            }
            @Override
            public void onFailure(int code) {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(code)});
                    return;
                }

            }
        });

    }

}
