/*
 * Holds a topic result (title, logo, joinedNum, nativeActionUrl and an embedded SearchGroupBean)
 * as a BaseSearchBean with span type 10, the same value SearchTagBean reports.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchTopicBean extends BaseSearchBean {

    public static transient volatile IpChange $ipChange;

    public String title;
    public String logo;
    public String joinedNum;
    public String nativeActionUrl;
    /**
     * When SearchPreciseBean parses a topic with fastjson, a nested object under the groupDTO key
     * is mapped into this SearchGroupBean by field name.
     */
    public SearchGroupBean groupDTO;

    public SearchTopicBean() {
        super();
    }

    /**
     * Never returns: it throws InstantReloadException with the method name and its hash code.
     */
    public static Object ipc$super(SearchTopicBean bean, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/bean/SearchTopicBean"));
    }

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
