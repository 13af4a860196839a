/*
 * Carries the parameters of one batch call whose default API_NAME names a group batch-delete-black
 * operation, as a data object marked with the mtopsdk IMTOPDataObject interface. Four fields hold
 * the call name, version and two flags, each with a preset default. Five String parameters start
 * null and are filled by the caller through setters. Every accessor first checks the static
 * $ipChange hook; when the hook holds an instance, the call goes to it instead of reading or
 * writing the field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.remove_black_group_member;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchDeleteBlackRequest implements IMTOPDataObject {
    /**
     * A single hook is shared by all instances of this class. While it is null, instanceof is
     * false and every accessor falls through to its plain field. Once it holds an IpChange, every
     * accessor routes through ipc$dispatch instead.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * This is the default call name. It is neither static nor final, so setAPI_NAME can replace it
     * on one instance without affecting others.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.batchDeleteBlack";
    private String VERSION = "1.0";
    /**
     * Both flags start true and stay true unless a caller uses their setters. They are primitives,
     * so they can never be null.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * All five parameters start null, so any that the caller never sets are still null when read.
     */
    private String groupEntityId = null;
    private String accessKey = null;
    /**
     * Despite its name this is a single String, so several account ids must already be joined into
     * one value by the caller. The class does no splitting or checking.
     */
    private String targetAccountIdList = null;
    private String accessSecret = null;
    private String bizCtx = null;


    /**
     * The dispatch key is the method name followed by its JVM descriptor, here no arguments and a
     * String result. The array passes this as its only element, so the hook knows which instance
     * is meant.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    /**
     * When the hook is present, the method returns right after dispatch, so API_NAME is left
     * unchanged and any storing is up to the hook.
     */
    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
            return;
        }
        this.API_NAME = apiName;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }

    /**
     * The hook returns an Object, so the result is cast to Boolean and unboxed. A null result from
     * the hook would throw NullPointerException here.
     */
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    /**
     * A primitive boolean has to be wrapped in a Boolean to go into the Object array. The
     * descriptor (Z)V marks one boolean argument and no result.
     */
    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public String getGroupEntityId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.groupEntityId;
    }

    public void setGroupEntityId(String groupEntityId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V", new Object[]{this, groupEntityId});
            return;
        }
        this.groupEntityId = groupEntityId;
    }

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
        }
        return this.accessKey;
    }

    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
            return;
        }
        this.accessKey = accessKey;
    }

    /**
     * Returns null until setTargetAccountIdList has stored a value.
     */
    public String getTargetAccountIdList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetAccountIdList.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetAccountIdList;
    }

    public void setTargetAccountIdList(String targetAccountIdList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetAccountIdList.(Ljava/lang/String;)V", new Object[]{this, targetAccountIdList});
            return;
        }
        this.targetAccountIdList = targetAccountIdList;
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
        }
        return this.accessSecret;
    }

    /**
     * As with the other setters, the value is stored as given, with no copy, trimming or check for
     * an empty string.
     */
    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
            return;
        }
        this.accessSecret = accessSecret;
    }

    public String getBizCtx() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizCtx;
    }

    /**
     * Passing null is accepted and just restores the starting value.
     */
    public void setBizCtx(String bizCtx) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", new Object[]{this, bizCtx});
            return;
        }
        this.bizCtx = bizCtx;
    }
}
