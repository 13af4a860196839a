/*
 * Holds the parameters of one call to mtop.taobao.wireless.amp2.im.group.getEntityIdList4User
 * version 1.0. These are the endpoint name, the version, two flags that start true, and three
 * string parameters, each behind a getter and setter. Every accessor first reads the static
 * $ipChange hook. When the hook is null, the accessor reads or writes its own field. When it is
 * set, the call goes to ipc$dispatch and the field is left as it was. No setter checks or changes
 * its value.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_all_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 此类是对MTOP的映射。 接口名为:mtop.taobao.wireless.amp2.im.group.getEntityIdList4User，版本号为:1.0
 */
public class MtopTaobaoWirelessAmp2ImGroupGetEntityIdList4UserRequest implements IMTOPDataObject {

    /**
     * Shared by every instance, so one non-null assignment redirects the accessors of all request
     * objects of this class at once. It is volatile, so a hook installed on one thread is seen by
     * accessor calls on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each instance has its own copy of the endpoint name, so setAPI_NAME changes only this
     * request object.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.getEntityIdList4User";

    /**
     * Starts as "1.0" and can be replaced per instance through setVERSION.
     */
    private String VERSION = "1.0";

    /**
     * Both flags start true and are plain per-instance values; nothing ties one to the other.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * These three start null and stay null until a setter runs while $ipChange is null, because a
     * setter called with the hook set does not store its argument.
     */
    private String accountId = null;
    private String accessKey = null;
    private String accessSecret = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // The key passed to ipc$dispatch is the method name followed by its JVM signature, here no
        // arguments and a String result. The returned Object is cast to String, so the hook has to
        // return a String or null.
        return ipChange == null ? this.API_NAME : (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAPI_NAME(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The argument array holds the receiving instance first and the new value second,
            // which matches the one-String, void-result signature in the key.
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
        // The dispatch result is cast to Boolean and then unboxed, so for this getter the hook has
        // to return a Boolean.
        return ipChange == null ? this.NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive flag is boxed into a Boolean because the argument array can hold only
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
