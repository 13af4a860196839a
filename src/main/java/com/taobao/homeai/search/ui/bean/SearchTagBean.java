/*
 * Holds a tag result (displayName, id, articleCount, nativeActionUrl, preciseType) as a
 * BaseSearchBean with span type 10.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchTagBean extends BaseSearchBean {

    public static transient volatile IpChange $ipChange;

    public String displayName;

    public String id;

    public String articleCount;
    public String nativeActionUrl;
    public String preciseType;

    public SearchTagBean() {
        super();
    }

    /**
     * Matches no method name, so every call throws InstantReloadException carrying the name, its
     * hash code and this class's path.
     */
    public static Object ipc$super(SearchTagBean bean, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/bean/SearchTagBean"));
    }

    /**
     * Returns 10 unless a patch in $ipChange takes the call; SearchTopicBean returns the same
     * value.
     */
    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Number)ipChange.ipc$dispatch("getSpanType.()I", objArr)).intValue();
        }

        return 10;
    }
}
