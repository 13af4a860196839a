/*
 * Holds the request fields for the mtop.amp.ampservice.queryMsgAttr call at version 1.0. Both
 * flags start as true, and the ids and type parameters start as null. Every getter and setter
 * first reads the static $ipChange hook. When the hook is non-null, the call goes to its
 * ipc$dispatch with a method descriptor string and an argument array, and the field is neither
 * read nor written here. With no hook set, each accessor just reads or writes its own field.
 */
package com.taobao.message.business.mtop.queryMsgAttr;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAmpAmpserviceQueryMsgAttrRequest implements IMTOPDataObject{
	
	/**
	 * One hook is shared by all instances. It is volatile, so a hook assigned on one thread is
	 * seen by accessor calls on others. While it is null, every accessor runs its own body.
	 */
	public static transient volatile IpChange $ipChange;

	private String API_NAME="mtop.amp.ampservice.queryMsgAttr";
	private String VERSION="1.0";
	private boolean NEED_ECODE=true;
	private boolean NEED_SESSION=true;
    /**
     * ids and type stay null unless their setters are called.
     */
    private String ids=null;
    private String type=null;

	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The argument array always puts the receiving instance first and then any method
			// arguments, because the shared static hook cannot otherwise tell instances apart.
			Object[] objArray1 = {this};
			return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", objArray1);
		}
    	return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			Object[] objArray1 = {this, API_NAME};
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", objArray1);
			return;
		}
    	this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			Object[] objArray1 = {this};
			return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", objArray1);
		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			Object[] objArray1 = {this, VERSION};
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", objArray1);
			return;
		}
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			Object[] objArray1 = {this};
			// ipc$dispatch returns an Object, so a boolean result comes back boxed and is unboxed
			// here; a null from the hook would throw NullPointerException.
			return ((Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", objArray1)).booleanValue();
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The boolean argument is autoboxed to Boolean so it fits in the Object array.
			Object[] objArray1 = {this, NEED_ECODE};
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", objArray1);
			return;
		}
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			Object[] objArray1 = {this};
			return ((Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", objArray1)).booleanValue();
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			Object[] objArray1 = {this, NEED_SESSION};
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", objArray1);
			return;
		}
		this.NEED_SESSION = NEED_SESSION;
	}

    public String getIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this};
            return (String)ipChange.ipc$dispatch("getIds.()Ljava/lang/String;", objArray1);
        }
		return ids;
	}
    public void setIds(String ids) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, ids};
            ipChange.ipc$dispatch("setIds.(Ljava/lang/String;)V", objArray1);
            return;
        }
		this.ids = ids;
	}

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this};
            return (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", objArray1);
        }
		return type;
	}
    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray1 = {this, type};
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", objArray1);
            return;
        }
		this.type = type;
	}
}
