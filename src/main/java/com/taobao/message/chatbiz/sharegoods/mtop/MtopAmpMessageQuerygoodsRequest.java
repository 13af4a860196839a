/*
 * Carries a keyword and a size for a call to mtop.amp.message.querygoods, along with the endpoint
 * name, version and two flags. Each value is read and written through its own accessor. Every
 * accessor checks the static $ipChange hook before the field. With the hook set, it hands
 * ipc$dispatch a JVM method descriptor and an argument array whose first element is this, then
 * returns the dispatch result. With the hook null, it reads or writes the field directly.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口请求对象
 */
public class MtopAmpMessageQuerygoodsRequest implements IMTOPDataObject {
    /**
     * Static and volatile, so one hook assignment applies to every instance and is visible across
     * threads; transient keeps it out of Java serialization.
     */
    public static transient volatile IpChange $ipChange;
    public MtopAmpMessageQuerygoodsRequest() {}
    // 接口名称
    private String API_NAME = "mtop.amp.message.querygoods";
    // 接口版本
    private String VERSION = "1.0";
    // 是否需要授权
    private boolean NEED_ECODE = true;
    /**
     * Starts true like the flag above it; setNEED_SESSION can change it per instance.
     */
    private boolean NEED_SESSION = true;
    /**
     * size starts at 0 and keyword at null, and an instance holds these until setSize and
     * setKeyword are called.
     */
    private long size = 0;
    private String keyword = null;
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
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
	public long getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // The boxed result is read through Number.longValue(), so an Integer 20 from the hook
            // yields 20L.
            return ((Number)ipChange.ipc$dispatch("getSize.()J", objArray)).longValue();
        }
		return this.size;
	}
	public void setSize(long size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // size is boxed to Long to fit the Object array; J in the descriptor marks the long
            // parameter and V the void return.
            Object[] objArray = {this, new Long(size)};
            ipChange.ipc$dispatch("setSize.(J)V", objArray);
        } else {
		    this.size = size;
        }
	}
	public String getKeyword() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            // The cast throws ClassCastException if the hook returns something other than a
            // String.
            return (String)ipChange.ipc$dispatch("getKeyword.()Ljava/lang/String;", objArray);
        }
		return this.keyword;
	}
	public void setKeyword(String keyword) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, keyword};
            ipChange.ipc$dispatch("setKeyword.(Ljava/lang/String;)V", objArray);
        } else {
		    // Reached only when no hook is installed; with a hook, the new keyword goes to
		    // ipc$dispatch and this field keeps its old value.
		    this.keyword = keyword;
        }
	}
}
