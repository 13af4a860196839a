/*
 * Base searchable row holding a search name and search nickname. GroupMemberListDataObject
 * overrides getSearchName, so for that subclass setSearchName does not change what getSearchName
 * returns.
 */
package com.taobao.message.group.model;

/**
 * 搜索结果基础数据模型
 */

public class SearchBaseDataObject {
    private String searchName;
    private String searchNickName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchNickName() {
        return searchNickName;
    }

    public void setSearchNickName(String searchNickName) {
        this.searchNickName = searchNickName;
    }
}
