/*
 * Serializable tab description holding ids, names, a type and optional first-page JSON; the
 * constructor sets only displayName, and value starts empty.
 */
package com.taobao.homeai.discovery.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TabItem implements Serializable {
    public String value = "";
    public String id;
    public String displayName;
    public String name;
    public String type;
    public JSONObject firstPageData;

    public TabItem(String name) {
        this.displayName = name;
    }

}
