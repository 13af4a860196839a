package com.taobao.message.search.engine.module;

/**
 * A search task: its key and condition, and whether it still runs (false once it is cancelled).
 */
public class SearchTaskInfo {
    private boolean status;

    private String searchKey;

    private String searchCondition;

    public boolean isRunning() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchCondition() {
        return searchCondition;
    }

    public void setSearchCondition(String searchCondition) {
        this.searchCondition = searchCondition;
    }
}
