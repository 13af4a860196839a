/*
 * Flat record for one subscribed account in the batch query reply. fastjson fills each public
 * field from the JSON key named in its annotation. Every value except extInfo is kept as a String,
 * including ids and the create and modify times.
 */
package com.taobao.mseeage.adapter.profile.imba;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SubscribeAccount implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = 8784127110364541156L;
    @JSONField(name = "attribute")
    public String attribute;
    @JSONField(name = "authStatus")
    public String authStatus;
    @JSONField(name = "catCode")
    public String catCode;
    /**
     * The annotation binds the JSON key defaultSubscribe to the field spelled defaultSubscibe.
     * Renaming the field leaves the binding intact, but any code that reads the field must change
     * with it.
     */
    @JSONField(name = "defaultSubscribe")
    public String defaultSubscibe;
    @JSONField(name = "description")
    public String description;
    /**
     * Untyped map, so readers must cast the values it holds.
     */
    @JSONField(name = "extInfo")
    public Map extInfo;

    @JSONField(name = "gmtCreate")
    public String gmtCreate;
    @JSONField(name = "gmtModified")
    public String gmtModified;
    @JSONField(name = "headPic")
    public String headPic;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "logo")
    public String logo;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "namespace")
    public String namespace;
    @JSONField(name = "oriId")
    public String oriId;
    @JSONField(name = "roleDesc")
    public String roleDesc;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "tbUserId")
    public String tbUserId;
    @JSONField(name = "tbUserNick")
    public String tbUserNick;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "welcome")
    public String welcome;
    @JSONField(name = "roleType")
    public String roleType;
    @JSONField(name = "accountUrlDesc")
    public String accountUrlDesc;
    @JSONField(name = "actionUrl")
    public String actionUrl;
    @JSONField(name = "apps")
    public String apps;
}
