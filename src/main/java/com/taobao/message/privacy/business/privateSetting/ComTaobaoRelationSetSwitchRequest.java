/*
 * Describes the request that writes one relation switch: the MTOP API name
 * com.taobao.relation.setSwitch, version 1.0, the ecode and session flags, and a key and value
 * string pair. The metadata fields start at those defaults. The key and value start null and must
 * be set by the caller, since nothing here checks them. Every accessor defers to the static
 * $ipChange hook when it is set.
 */
package com.taobao.message.privacy.business.privateSetting;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRelationSetSwitchRequest implements IMTOPDataObject {

    public ComTaobaoRelationSetSwitchRequest() {}

    /**
     * A per-instance default, so setAPI_NAME redirects only this object.
     */
    private String API_NAME = "com.taobao.relation.setSwitch";

    private String VERSION = "1.0";

    /**
     * Both flags default to true and are only stored; their effect lies in the code that sends the
     * request.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // While the hook is set, this returns whatever the hook gives rather than the field.
            return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this});
        }
        return value;
    }

    /**
     * Accepts any string, including null or empty, without checking.
     */
    public void setValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setValue.(Ljava/lang/String;)V", new Object[]{this, value});
        } else {
            this.value = value;
        }
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
        }
        return key;
    }

    /**
     * Key and value both start null, so a request sent with only one of them set carries null for
     * the other.
     */
    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            this.key = key;
        }
    }

    /**
     * One hook is shared by every instance, and it is volatile so a change to it is visible across
     * threads.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * value String
     */
    private String value = null;
    /**
     * key String
     */
    private String key = null;
}
