/*
 * Holds the parameters of one MTOP request: an API name, version "1.0", the booleans NEED_ECODE
 * and NEED_SESSION (both false), and the strings key, userId, sid and deviceId. Every accessor
 * first reads the shared static $ipChange. When it is set, the call goes to its ipc$dispatch with
 * a signature string and an argument array, and the field is left untouched; otherwise the field
 * is read or written directly. The setters are independent and can be called in any order.
 */
package com.taobao.scene.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LbsSceneServiceRequest implements IMTOPDataObject {
    /**
     * Static, so one value redirects the accessors of every instance at once; volatile, so a value
     * set on another thread is seen by the next accessor call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * A private instance field rather than a constant, so setAPI_NAME can give each request its
     * own API name.
     */
    private String API_NAME = "com.taobao.wireless.lbsconan.service.UserSceneReadService.queryScene";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * Empty-string defaults make a fresh request's getters return "" rather than null; the setters
     * will still store null if given it, as none checks its argument.
     */
    private String	key = "";

    private String	userId = "";

    private String sid = "";

    private String deviceId = "";

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The first argument is the method name, a dot and its JVM descriptor, here no
            // parameters and a String return; the array starts with this so the handler knows
            // which instance is meant.
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return API_NAME;
        }
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return VERSION;
        }
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The result is cast to Boolean and auto-unboxed, so the handler must return a
            // non-null Boolean or this line throws.
            return (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        } else {
            return NEED_ECODE;
        }
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is wrapped in a Boolean because the argument array holds only objects;
            // "(Z)V" is the descriptor for one boolean parameter and no return value.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",
                    new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        } else {
            return NEED_SESSION;
        }
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",
                    new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return userId;
        }
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getSid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return sid;
        }
    }

    public void setSid(String sid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSid.(Ljava/lang/String;)V", new Object[]{this, sid});
        } else {
            this.sid = sid;
        }
    }

    public String getDeviceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDeviceId.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return deviceId;
        }
    }

    public void setDeviceId(String deviceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setDeviceId.(Ljava/lang/String;)V", new Object[]{this, deviceId});
        } else {
            this.deviceId = deviceId;
        }
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return key;
        }
    }

    /**
     * As with every setter here, a non-null $ipChange hands the new key to the handler and
     * this.key keeps its old value.
     */
    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            this.key = key;
        }
    }
}
