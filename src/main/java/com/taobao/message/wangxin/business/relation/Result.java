/*
 * Holds one relation record: creation and modification times kept as strings, an id, a status, a
 * user id and nick, a bot nick and a domain, plus a map for properties without their own field. No
 * value is parsed or checked; setters store what they are given and getters return it unchanged.
 * Each accessor reads the static $ipChange hook once and, when it is set, passes a signature
 * string and the arguments to ipc$dispatch instead of touching the field. Instances are what
 * GetRelationResult.getResult returns.
 */
package com.taobao.message.wangxin.business.relation;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class Result implements IKeepClassForProguard {
    /**
     * Static and volatile, so a single assignment makes every accessor on every instance of this
     * class dispatch through the hook.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The gmt times stay as raw strings; any date parsing or comparison is left to callers.
     */
    private String gmtCreate;
    private String gmtModified;
    /**
     * Identifiers are held as strings, so they are stored and compared as text, not as numbers.
     */
    private String id;
    private String status;
    private String userId;
    private String botNick;
    private String userNick;
    private String domain;
    /**
     * One map per instance, starting empty. getAdditionalProperties returns this same map, so
     * changes made through the returned map alter this object.
     */
    private Map<String, Object>      additionalProperties = new HashMap();

    public String getBotNick() {

        IpChange ipChange = $ipChange;
        // Reading the hook into a local first keeps the null check and the dispatch on the same
        // reference, even if another thread replaces the volatile field between them.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getBotNick.()Ljava/lang/String;", new Object[]{this}) : this.botNick;
    }

    public void setBotNick(String botNick) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the hook is set, the field is left unchanged and only the dispatched call runs.
            ipChange.ipc$dispatch("setBotNick.(Ljava/lang/String;)V", new Object[]{this, botNick});
        } else {
            this.botNick = botNick;
        }
    }


    public String getDomain() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getDomain.()Ljava/lang/String;", new Object[]{this}) : this.domain;
    }

    public void setDomain(String domain) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDomain.(Ljava/lang/String;)V", new Object[]{this, domain});
        } else {
            this.domain = domain;
        }
    }

    public String getGmtCreate() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getGmtCreate.()Ljava/lang/String;", new Object[]{this}) : this.gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGmtCreate.(Ljava/lang/String;)V", new Object[]{this, gmtCreate});
        } else {
            this.gmtCreate = gmtCreate;
        }
    }

    public String getGmtModified() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getGmtModified.()Ljava/lang/String;", new Object[]{this}) : this.gmtModified;
    }

    public void setGmtModified(String gmtModified) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGmtModified.(Ljava/lang/String;)V", new Object[]{this, gmtModified});
        } else {
            this.gmtModified = gmtModified;
        }
    }

    public String getId() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this}) : this.id;
    }

    public void setId(String id) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getStatus() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this}) : this.status;
    }

    public void setStatus(String status) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public String getUserId() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this}) : this.userId;
    }

    public void setUserId(String userId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getUserNick() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUserNick.()Ljava/lang/String;", new Object[]{this}) : this.userNick;
    }

    public void setUserNick(String userNick) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserNick.(Ljava/lang/String;)V", new Object[]{this, userNick});
        } else {
            this.userNick = userNick;
        }
    }

    public Map<String, Object> getAdditionalProperties() {

        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getAdditionalProperties.()Ljava/util/Map;", new Object[]{this}) : this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAdditionalProperty.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, value});
        } else {
            // put replaces any earlier value under the same name; HashMap accepts null names and
            // values.
            this.additionalProperties.put(name, value);
        }
    }
}
