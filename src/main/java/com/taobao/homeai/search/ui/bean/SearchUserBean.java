/*
 * Holds a user result (avatar, userId, displayName, fansCount, the official and designer flags,
 * and a tags list) as a BaseSearchBean with span type 1.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

import java.util.List;

public class SearchUserBean extends BaseSearchBean {

    public static transient volatile IpChange $ipChange;

    public String avatar;
    public String userId;
    public String displayName;
    public boolean official;
    /**
     * Elements carry no declared type, so readers must check or cast each one.
     */
    public List<Object> tags;
    public String fansCount;
    public boolean designer;

    public SearchUserBean() {
        super();
    }

    /**
     * Throws InstantReloadException for every method name, reporting the name and its hash code.
     */
    public static Object ipc$super(SearchUserBean bean, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/bean/SearchUserBean"));
    }

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Number)ipChange.ipc$dispatch("getSpanType.()I", objArr)).intValue();
        }

        return 1;
    }
}
