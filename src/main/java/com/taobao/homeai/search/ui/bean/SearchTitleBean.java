/*
 * Holds a title row's data (tabIndex, title, utKey and a hasMore flag) as a BaseSearchBean with
 * span type 0.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchTitleBean extends BaseSearchBean {

    public static transient volatile IpChange $ipChange;

    public int tabIndex;

    public String title;
    public String utKey;

    /**
     * Starts true, so a bean filled without setting hasMore reads as having more.
     */
    public boolean hasMore = true;

    public SearchTitleBean() {
    }

    /**
     * Matches no method name; each call throws InstantReloadException naming the method, its hash
     * code and this class.
     */
    public static Object ipc$super(SearchTitleBean bean, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/bean/SearchTitleBean"));
    }

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Number)ipChange.ipc$dispatch("getSpanType.()I", objArr)).intValue();
        }

        return 0;
    }
}
