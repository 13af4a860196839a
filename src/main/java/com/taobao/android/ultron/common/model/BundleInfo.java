/*
 * Plain string record describing a bundle (type, container type, name, url, version, md5), filled
 * either field by field or from a fastjson JSONObject.
 */
package com.taobao.android.ultron.common.model;

import com.alibaba.fastjson.JSONObject;

public class BundleInfo {
    public String type;
    public String containerType;
    public String name;
    public String url;
    public String version;
    public String md5;

    public BundleInfo() {
    }

    public BundleInfo(JSONObject jsonObject) {
        // A null object leaves every field null instead of throwing, and getString returns null
        // for any absent key.
        if (jsonObject != null) {
            type = jsonObject.getString("type");
            containerType = jsonObject.getString("containerType");
            name = jsonObject.getString("name");
            url = jsonObject.getString("url");
            version = jsonObject.getString("version");
            md5 = jsonObject.getString("md5");
        }
    }
}
