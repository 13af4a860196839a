/*
 * Serializable record of one guide's brand details; fastjson binds each public field to the JSON
 * key of the same name, and each defaults to null.
 */
package com.taobao.message.biz.DtalkShopGuideInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GuideBrandInfo implements Serializable {

    @JSONField(name = "guideId")
    public String guideId;
    @JSONField(name = "nick")
    public String nick;
    @JSONField(name = "picUrl")
    public String picUrl;
    @JSONField(name = "storeName")
    public String storeName;
    @JSONField(name = "brandName")
    public String brandName;
    @JSONField(name = "desc")
    public String desc;
}
