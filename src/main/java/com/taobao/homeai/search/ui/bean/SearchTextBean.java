/*
 * Wraps a single text string, set only through the constructor, as a BaseSearchBean whose span
 * type is 4.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchTextBean extends BaseSearchBean {

    public static transient volatile IpChange $ipChange;

    public String text;

    public SearchTextBean(String text) {
        this.text = text;
    }

    /**
     * Always throws InstantReloadException with the requested method name and its hash code, since
     * no name is matched.
     */
    public static Object ipc$super(SearchTextBean bean, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/bean/SearchTextBean"));
    }

    @Override
    public int getSpanType() {
        // If $ipChange holds a patch, ipc$dispatch answers with the receiver as its only argument;
        // otherwise the span type is 4.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Number)ipChange.ipc$dispatch("getSpanType.()I", objArr)).intValue();
        }

        return 4;
    }
}
