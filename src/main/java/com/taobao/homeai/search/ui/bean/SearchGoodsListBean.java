/*
 * Bundles several SearchGoodsBean results into one BaseSearchBean, so the whole group is a single
 * entry in a result list with span type 8.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

import java.util.List;

public class SearchGoodsListBean extends BaseSearchBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Held by reference: the getter returns, and the setter stores, the very list object it is
     * given, so a caller's later changes show here.
     */
    public List<SearchGoodsBean> searchGoodsBeanList;


    public List<SearchGoodsBean> getSearchGoodsBeanList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getSearchGoodsBeanList.()Ljava/util/List;", new Object[]{this});
        }

        return searchGoodsBeanList;
    }

    public void setSearchGoodsBeanList(List<SearchGoodsBean> searchGoodsBeanList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSearchGoodsBeanList.(Ljava/util/List;)V", new Object[]{this, searchGoodsBeanList});
            return;
        }
        this.searchGoodsBeanList = searchGoodsBeanList;
    }

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSpanType.()I", new Object[]{this})).intValue();
        }

        return 8;
    }

}
