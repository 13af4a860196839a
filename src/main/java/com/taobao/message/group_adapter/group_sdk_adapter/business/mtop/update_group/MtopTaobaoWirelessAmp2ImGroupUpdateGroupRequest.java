/*
 * Carries the parameters of one call whose default API_NAME names a group update operation, as a
 * data object marked with IMTOPDataObject. The call name, version and two flags are preset, and
 * four String parameters start null until the caller sets them. The group itself travels as one
 * String in groupDTO, while the matching response data returns a GroupDTO object. Each accessor
 * checks the static $ipChange hook first and touches its field only when the hook is null.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupUpdateGroupRequest implements IMTOPDataObject {
    /**
     * This hook belongs to this class alone, separate from the batch delete-black request's hook,
     * so each class can be routed on its own.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * This is the default update call name. It is an instance field, so setAPI_NAME can change it
     * for one request.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.updateGroup";
    private String VERSION = "1.0";
    /**
     * Both flags start true and are primitives, so they are never null.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private String accessKey = null;
    /**
     * A String, not a GroupDTO, so the caller must turn the group into text before setting it. No
     * conversion or checking happens here.
     */
    private String groupDTO = null;
    private String accessSecret = null;
    private String bizCtx = null;


    /**
     * The key pairs the method name with its JVM descriptor, no arguments and a String result. The
     * Object array holds only this.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
            return;
        }
        // Reached only when the hook is null; otherwise the method returned after dispatch and
        // API_NAME is left as it was.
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

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's Object result is cast to Boolean and unboxed, so a null result would
            // throw NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The boolean is boxed to fit the Object array, and (Z)V marks one boolean argument
            // with no result.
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
     * Returns null until setGroupDTO has stored a value.
     */
    public String getGroupDTO() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getGroupDTO.()Ljava/lang/String;", new Object[]{this});
        }
        return this.groupDTO;
    }

    public void setGroupDTO(String groupDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupDTO.(Ljava/lang/String;)V", new Object[]{this, groupDTO});
            return;
        }
        this.groupDTO = groupDTO;
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
        }
        return this.accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
            return;
        }
        // Stored as given, including null or an empty string.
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
     * Like every setter here, it returns nothing and does not check its argument.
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
