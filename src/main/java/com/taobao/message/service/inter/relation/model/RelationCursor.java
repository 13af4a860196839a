/*
 * Holds paging state for RelationService.listLocalRelations: a page size, a current page and an
 * optional business-type filter. Each accessor defers to the static $ipChange hook when it is set
 * and otherwise reads or writes the field directly. No method here validates or advances the page.
 */
package com.taobao.message.service.inter.relation.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public  class RelationCursor {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts at 0 because it has no initializer, so a cursor whose size is never set carries a
     * page size of zero.
     */
    private int pageSize;
    /**
     * Starts at 1 rather than the int default of 0. Nothing here increments it, so callers
     * stepping through pages update it themselves with setCurrentPage.
     */
    private int currentPage = 1;

    /**
     * Null unless set; the getter then returns null and does not create a list.
     */
    private List<String> bizTypeList;

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[]{this})).intValue();
        } else {
            return pageSize;
        }
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageSize.(I)V", new Object[]{this, new Integer(pageSize)});
        } else {
            this.pageSize = pageSize;
        }
    }

    public int getCurrentPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCurrentPage.()I", new Object[]{this})).intValue();
        } else {
            return currentPage;
        }
    }

    public void setCurrentPage(int currentPage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentPage.(I)V", new Object[]{this, new Integer(currentPage)});
        } else {
            this.currentPage = currentPage;
        }
    }

    public List<String> getBizTypeList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<String>) ipChange.ipc$dispatch("getBizTypeList.()Ljava/util/List;", new Object[]{this});
        } else {
            return bizTypeList;
        }
    }

    public void setBizTypeList(List<String> bizTypeList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizTypeList.(Ljava/util/List;)V", new Object[]{this, bizTypeList});
        } else {
            this.bizTypeList = bizTypeList;
        }
    }

}
