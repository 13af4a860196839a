/*
 * Serializable holder for a command: string fields, four string-to-string maps and boxed numbers,
 * read and written through plain getters and setters with no validation, defaults or logic of
 * their own.
 */
package com.taobao.message.service.inter.message.model;

import java.io.Serializable;
import java.util.Map;

public class Command implements Serializable{
    private String cvsType;
    /**
     * All four maps start null, unlike the maps in Message, and each setter stores the caller's
     * map itself, so later changes to that map show through the getter.
     */
    private Map<String,String> sendTarget;
    private Map<String,String> receiverTarget;
    private Map<String,String> ext;
    private Map<String,String> cvsTarget;
    /**
     * data is a single String; nothing here parses or checks its format.
     */
    private String data;
    /**
     * namespace, msgType and expireTime are boxed, so an unset value is null rather than 0, and
     * unboxing one that was never set throws NullPointerException.
     */
    private Integer namespace;
    private Integer msgType;
    private Long expireTime;
    private String entityType;

    public String getCvsType() {
        return cvsType;
    }

    public void setCvsType(String cvsType) {
        this.cvsType = cvsType;
    }

    public Map<String, String> getSendTarget() {
        return sendTarget;
    }

    public void setSendTarget(Map<String, String> sendTarget) {
        this.sendTarget = sendTarget;
    }

    public Map<String, String> getReceiverTarget() {
        return receiverTarget;
    }

    public void setReceiverTarget(Map<String, String> receiverTarget) {
        this.receiverTarget = receiverTarget;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public Map<String, String> getCvsTarget() {
        return cvsTarget;
    }

    public void setCvsTarget(Map<String, String> cvsTarget) {
        this.cvsTarget = cvsTarget;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getNamespace() {
        return namespace;
    }

    public void setNamespace(Integer namespace) {
        this.namespace = namespace;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }



    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
}
