/*
 * Carries the two query values, ids and type, for a call to the mtop.amp.ampservice.queryMsgAttr
 * endpoint, along with the endpoint name, version and two flags. Each of these is read and written
 * through its own getter and setter. Every accessor first reads the static $ipChange hook. When
 * the hook is set, the accessor passes a method descriptor string and an argument array, with this
 * as the first element, to ipc$dispatch and returns or discards what comes back. Only when the
 * hook is null does it touch the field.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口请求对象
 */
public class MtopAmpAmpserviceQueryMsgAttrRequest implements IMTOPDataObject {
    /**
     * Static, so one assignment affects every instance; volatile makes a hook set on one thread
     * visible to accessors running on another; transient keeps it out of Java serialization.
     */
    public static transient volatile IpChange $ipChange;
    public MtopAmpAmpserviceQueryMsgAttrRequest() {}
    // 接口名称
    private String API_NAME = "mtop.amp.ampservice.queryMsgAttr";
    // 接口版本
    private String VERSION = "1.0";
    // 是否需要授权
    private boolean NEED_ECODE = true;
    /**
     * Starts true like the flag above it; setNEED_SESSION can change it per instance.
     */
    private boolean NEED_SESSION = true;
    /**
     * Both query fields start null, so an instance holds no ids or type until setIds and setType
     * are called.
     */
    private String ids = null;
    private String type = null;
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // The descriptor gives the method name, its parameter types and its return type in JVM
            // form, here no parameters and a String result; the cast throws ClassCastException if
            // the hook returns a non-String.
            return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", objArray);
        }
        return this.API_NAME;
    }
    public void setAPI_NAME(String ApiNAme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, ApiNAme};
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", objArray);
        } else {
            // Reached only when no hook is installed; with a hook, the field keeps its old value
            // and the new name goes to ipc$dispatch instead.
            this.API_NAME = ApiNAme;
        }
    }
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", objArray);
        }
        return this.VERSION;
    }
    public void setVERSION(String Version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, Version};
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", objArray);
        } else {
            this.VERSION = Version;
        }
    }
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", objArray);
        }
        return this.NEED_ECODE;
    }
    public void setNEED_ECODE(boolean NeedEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The flag is boxed because the dispatch array holds Objects; in the descriptor, Z
            // marks a boolean parameter and V a void result.
            Object[] objArray = {this, new Boolean(NeedEcode)};
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", objArray);
        } else {
            this.NEED_ECODE = NeedEcode;
        }
    }
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", objArray);
        }
        return this.NEED_SESSION;
    }
    public void setNEED_SESSION(boolean NeedSession) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, new Boolean(NeedSession)};
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", objArray);
        } else {
            this.NEED_SESSION = NeedSession;
        }
    }
	public String getIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getIds.()Ljava/lang/String;", objArray);
        }
		return this.ids;
	}
	public void setIds(String ids) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, ids};
            ipChange.ipc$dispatch("setIds.(Ljava/lang/String;)V", objArray);
        } else {
		    this.ids = ids;
        }
	}
	public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", objArray);
        }
		return this.type;
	}
	public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, type};
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", objArray);
        } else {
		    this.type = type;
        }
	}
}
