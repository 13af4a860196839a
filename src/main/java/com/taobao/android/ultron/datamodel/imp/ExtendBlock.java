package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSONObject;

/**
 * A section of an answer's "data" that later answers extend rather than replace (its arrays are
 * merged), as the answer's "extendBlock" names it.
 */
public class ExtendBlock {

    private final String type;
    private final JSONObject info;

    public ExtendBlock(String type, JSONObject info) {
        this.type = type;
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public JSONObject getInfo() {
        return info;
    }
}
