/*
 * Holds the parameters of the getConvByTarget call: an API name and version string, two flags that
 * start true, and six string fields that stay null until set. Every accessor reads the shared
 * static $ipChange first. While it is null, the accessor reads or writes its own field. Otherwise
 * it hands a name-plus-descriptor string, this and any argument to ipc$dispatch, and leaves the
 * field alone. The setters need no particular order, and no field is checked or derived from
 * another.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.getconv;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationGetConvByTargetRequest implements IMTOPDataObject {

    /**
     * Static and volatile, so one value governs every instance and a write from any thread is seen
     * by the next accessor call. Each accessor copies it to a local once, so its null check and
     * its dispatch use the same reference even if the field changes mid-call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These are instance fields rather than constants, so setAPI_NAME and setVERSION can change
     * the endpoint name and its version on one object without affecting others.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.getConvByTarget";

    private String VERSION = "1.0";

    /**
     * Both flags default to true and change only through their setters.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * The six parameters start null and no setter rejects null or empty values, so an unset one
     * stays null.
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
            // The key string is the method name followed by its JVM descriptor, here no parameters
            // and a String result. The receiver goes in as element zero, and the returned Object
            // is cast to String.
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

            // Reached only when no hook is installed. When one is installed, the field keeps its
            // previous value, so clearing the hook later exposes that older value.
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
            // The cast to boolean unboxes the returned Object, so a null result from ipc$dispatch
            // throws NullPointerException here.
            return (boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z",
                new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed with new Boolean so it fits the Object array; the descriptor
            // (Z)V marks one boolean argument and no result.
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
     * Stores the reference as given; setting it twice keeps only the last value.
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
