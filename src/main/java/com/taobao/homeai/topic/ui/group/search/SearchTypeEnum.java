/*
 * Names the two modes of the group search page. GroupSearchFragment compares getTypeName()
 * case-insensitively with the bizType extra, and "publish" hides the search UI.
 */
package com.taobao.homeai.topic.ui.group.search;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 搜索类型
 */

public enum SearchTypeEnum {
    SEARCH("search"),

    PUBLISH("publish");


    /**
     * When non-null, getTypeName returns the result of ipc$dispatch instead of the field.
     */
    public transient static volatile IpChange $ipChange;
    private String typeName;

    SearchTypeEnum(String typeName) {
        this.typeName = typeName;
    }
    public String getTypeName(){
        if((null!=$ipChange)&&($ipChange instanceof IpChange)){
            return (String)$ipChange.ipc$dispatch("getTypeName.()Ljava/lang/String;", new Object[]{this});
        }

        return typeName;
    }
}
