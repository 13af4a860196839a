/*
 * Holds the parameters of one call to
 * mtop.taobao.wireless.amp2.im.group.batchGetGroupUserByIdentity version 1.0. These are the
 * endpoint name, the version, two flags that start true, and five string parameters, among them a
 * group entity id and an identity list. Each getter and setter checks the static $ipChange hook
 * first. With no hook, it reads or writes its own field. With a hook, it passes this instance and
 * any argument to ipc$dispatch under a key made of the name and JVM signature, and leaves the
 * field unchanged. No setter checks its value, and no call order is enforced.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_groupId;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 此类是对MTOP的映射。 接口名为:mtop.taobao.wireless.amp2.im.group.batchGetGroupUserByIdentity，版本号为:1.0
 */
public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserByIdentityRequest implements IMTOPDataObject {

    /**
     * Shared by all instances and volatile, so installing a hook once redirects every accessor of
     * every request object, including ones already built.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each instance has its own copy of the endpoint name, so setAPI_NAME affects only this
     * object.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.batchGetGroupUserByIdentity";

    /**
     * Starts as "1.0" and can be replaced per instance through setVERSION.
     */
    private String VERSION = "1.0";

    /**
     * Both flags start true and stay independent; setting one does not touch the other.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * All five parameters start null. Nothing here requires any of them to be set before the
     * object is used.
     */
    private String accountId = null;
    private String groupEntityId = null;
    private String accessKey = null;
    /**
     * This is a single String rather than a List, so whoever calls setIdentityList must already
     * have packed several identities into one value.
     */
    private String identityList = null;
    private String accessSecret = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // The key is the method name plus JVM signature, here no arguments and a String result.
        // The returned Object is cast to String, so the hook has to return a String or null.
        return ipChange == null ? this.API_NAME : (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAPI_NAME(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The receiving instance goes first in the argument array, then the new value. When
            // this branch runs, API_NAME keeps its old contents.
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.API_NAME = value;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.VERSION : (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    public void setVERSION(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.VERSION = value;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The hook result is cast to Boolean and unboxed, so for this getter the hook must return
        // a Boolean.
        return ipChange == null ? this.NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive flag is boxed into a Boolean because the argument array holds only
            // objects.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(value)});
            return;
        }
        this.NEED_ECODE = value;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(value)});
            return;
        }
        this.NEED_SESSION = value;
    }

    public String getAccountId() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.accountId : (String) ipChange.ipc$dispatch("getAccountId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccountId(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccountId.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.accountId = value;
    }

    public String getGroupEntityId() {
        IpChange ipChange = $ipChange;
        // The key getGroupEntityId.()Ljava/lang/String; says no arguments and a String result, the
        // same pattern as the other string getters.
        return ipChange == null ? this.groupEntityId : (String) ipChange.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setGroupEntityId(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.groupEntityId = value;
    }

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.accessKey : (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccessKey(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.accessKey = value;
    }

    public String getIdentityList() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.identityList : (String) ipChange.ipc$dispatch("getIdentityList.()Ljava/lang/String;", new Object[]{this});
    }

    public void setIdentityList(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The signature (Ljava/lang/String;)V in the key records one String argument and a
            // void result, matching the two-element array of this instance and value.
            ipChange.ipc$dispatch("setIdentityList.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.identityList = value;
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? this.accessSecret : (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAccessSecret(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.accessSecret = value;
    }
}
