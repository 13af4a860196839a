/*
 * Result bean with no fields of its own; its only role is to report span type 6, a value no other
 * bean here uses.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchEmptyBean extends BaseSearchBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSpanType.()I", new Object[]{this})).intValue();
        }

        return 6;
    }

}
