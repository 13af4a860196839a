/*
 * Carries the parameters for the conversation.open call, with the same layout as the
 * getConvByTarget request: API name and version strings, two flags defaulting to true, and six
 * strings starting null. Each getter and setter reads the static $ipChange into a local. If that
 * local is non-null, the call goes to ipc$dispatch with a signature key, this and the argument,
 * and the field is neither read nor written. The fields are independent, so setters can run in any
 * order.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.openconv;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationOpenRequest implements IMTOPDataObject {

    /**
     * One hook shared by all instances of this class, separate from the hook fields of the other
     * classes. Because it is volatile, a write from another thread is visible to the next accessor
     * call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Differs from the getConvByTarget request only in this endpoint name. The version also starts
     * at 1.0, and both may be replaced per object.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.open";

    private String VERSION = "1.0";

    /**
     * Both flags are plain booleans starting true, so an instance that is created and never
     * configured still reports true from isNEED_ECODE and isNEED_SESSION.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * All six string parameters default to null. The setters accept null, empty or repeated values
     * without checks, and the last write wins.
     */
    private String accessKey = null;
    private String entityType = null;
    // sdk版本
    private String sdkVersion = null;
    private String cvsType = null;
    private String accessSecret = null;
    private String target = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The key pairs the method name with its JVM descriptor, an empty parameter list and a
            // String return, and is distinct for each accessor in this class.
            return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",
                new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",
                    new Object[]{this, API_NAME});
        } else {

            // Only the no-hook branch assigns, so a setter call made while the hook is installed
            // never reaches the field.
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",
                new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",
                new Object[]{this, VERSION});
        } else {

            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Unboxing the dispatched Object to boolean means a null return throws
            // NullPointerException.
            return (boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z",
                new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxing with new Boolean builds a fresh wrapper on each call; (Z)V describes one
            // boolean parameter and a void return.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",
                new Object[]{this, new Boolean(NEED_ECODE)});
        } else {

            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z",
                new Object[]{this});
        }
        return NEED_SESSION;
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

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;",
                new Object[]{this});
        }
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V",
                new Object[]{this, accessKey});
        } else {

            this.accessKey = accessKey;
        }
    }

    public String getEntityType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getEntityType.()Ljava/lang/String;",
                new Object[]{this});
        }
        return entityType;
    }

    public void setEntityType(String entityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEntityType.(Ljava/lang/String;)V",
                new Object[]{this, entityType});
        } else {

            this.entityType = entityType;
        }
    }

    public String getSdkVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getSdkVersion.()Ljava/lang/String;",
                new Object[]{this});
        }
        // Returns whatever the last no-hook setter stored, or null if none ran.
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V",
                new Object[]{this, sdkVersion});
        } else {

            this.sdkVersion = sdkVersion;
        }
    }

    public String getCvsType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getCvsType.()Ljava/lang/String;",
                new Object[]{this});
        }
        return cvsType;
    }

    public void setCvsType(String cvsType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCvsType.(Ljava/lang/String;)V",
                new Object[]{this, cvsType});
        } else {

            this.cvsType = cvsType;
        }
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;",
                new Object[]{this});
        }
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V",
                new Object[]{this, accessSecret});
        } else {

            this.accessSecret = accessSecret;
        }
    }

    public String getTarget() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTarget.()Ljava/lang/String;",
                new Object[]{this});
        }
        return target;
    }

    /**
     * Replaces any earlier value; while the hook is present, the target field is left unchanged.
     */
    public void setTarget(String target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTarget.(Ljava/lang/String;)V",
                new Object[]{this, target});
        } else {

            this.target = target;
        }
    }
}
