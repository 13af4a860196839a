/*
 * Holds the parameters of a member-list request as an IMTOPDataObject: a preset API name and
 * version, two flags that start false, and a numeric version id. Every getter and setter checks
 * the static $ipChange hook first. When the hook is set, the call is forwarded through
 * ipc$dispatch and the field is not used.
 */
package com.taobao.tools.feedback.screenshot.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * SsFdbkGetMemberListRequest
 */

public class SsFdbkGetMemberListRequest implements IMTOPDataObject {
    /**
     * Shared by all instances, and while it is non-null no accessor here touches the fields.
     */
    public static transient volatile IpChange $ipChange;
    private String API_NAME = "mtop.taobao.microtest.mtopGetKeludeMemberList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Starts at 0, so a request whose setVersionId is never called carries 0. Negative values are
     * accepted unchanged.
     */
    private long versionId = 0;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.API_NAME;
        }
        return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Changes the API name for this instance only, and new instances keep the default.
     */
    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = apiName;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.VERSION;
        }
        return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Accepts any string, including null, without checks.
     */
    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = version;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.NEED_ECODE;
        }
        // A null result from the hook throws NullPointerException when it is unboxed.
        return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = needEcode;
        } else {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.NEED_SESSION;
        }
        return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = needSession;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        }
    }

    public long getVersionId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.versionId;
        }
        // The dispatched result is read through Number.longValue, so any numeric box is accepted
        // and a null result throws NullPointerException.
        return ((Number) ipChange.ipc$dispatch("getVersionId.()J", new Object[]{this})).longValue();
    }

    public void setVersionId(long versionId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.versionId = versionId;
        } else {
            // The long is boxed as a new Long so that it can go into the Object array passed to
            // ipc$dispatch.
            ipChange.ipc$dispatch("setVersionId.(J)V", new Object[]{this, new Long(versionId)});
        }
    }
}
