/*
 * Marks a loading entry in a result list, with a mutable integer state and span type 5.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchLoadBean extends BaseSearchBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public int state;

    /**
     * Unlike the methods, the constructor has no $ipChange check and always stores state directly.
     */
    public SearchLoadBean(int state) {
        super();
        this.state = state;
    }

    /**
     * Overwrites state and returns this same instance rather than a new one, so an entry already
     * in a list can be updated and passed on in one expression; bean.update(2) leaves that one
     * object with state 2.
     */
    public BaseSearchBean update(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseSearchBean) ipChange.ipc$dispatch("update.(I)Lcom/taobao/homeai/search/base/BaseSearchBean;", new Object[]{this, new Integer(state)});
        }

        this.state = state;
        return this;
    }

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSpanType.()I", new Object[]{this})).intValue();
        }
        return 5;
    }

}
