/*
 * Holds the parameters for a conversation delete call over mtopsdk: an API name and version, two
 * boolean flags, and four string parameters, each behind a getter and setter. Every accessor first
 * checks the shared static hook. When the hook is set, the call goes to it as a method-signature
 * string plus an argument array, and the local body is skipped. So fields are read and written
 * only while the hook is null. No accessor depends on another, and no call order is required.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.delete_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConversationDeleteRequest  implements IMTOPDataObject {

	/**
	 * Static, so one hook serves every instance, and volatile, so a hook installed on one thread
	 * is seen by accessors running on others. The transient modifier has no effect on a static
	 * field.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * The API name and version 1.0 are ordinary mutable fields, so a setter call replaces them for
	 * this instance only.
	 */
	private String API_NAME = "mtop.taobao.wireless.amp2.im.conversation.delete";
	private String VERSION = "1.0";
	/**
	 * Both flags start true and stay true unless a setter clears them; only their own getter and
	 * setter touch them here.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * The four request parameters start null and stay null until set; none is checked for null or
	 * emptiness, so whatever is stored is returned unchanged.
	 */
	private String accessKey = null;
	private String sdkVersion = null;
	private String cids = null;
	private String accessSecret = null;

	public String getAPI_NAME() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return API_NAME;
	}

	/**
	 * With the hook set, the argument goes only to the hook and this.API_NAME keeps its old value,
	 * so a later getAPI_NAME after the hook is cleared returns the earlier name, not the one
	 * passed here; every setter behaves the same way.
	 */
	public void setAPI_NAME(String API_NAME) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",
                                  new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }

	}

	public String getVERSION() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return VERSION;
	}

	public void setVERSION(String VERSION) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",
                                  new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }

	}

	/**
	 * The hook's result is cast to Boolean and unboxed, so the hook must return a non-null Boolean
	 * for this getter to return normally.
	 */
	public boolean isNEED_ECODE() {
	    if ($ipChange != null) {
	        return ((Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z",
	                                              new Object[]{this})).booleanValue();
	    }
        return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
        // The primitive argument is boxed into a Boolean because the dispatch takes an Object
        // array, so passing false sends a Boolean holding false.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",
                                  new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }

	}

	public boolean isNEED_SESSION() {
	    if ($ipChange != null) {
	        return ((Boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z",
	                                              new Object[]{this})).booleanValue();
	    }
        return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",
                                  new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }

	}


	public String getAccessKey() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return accessKey;
	}

	public void setAccessKey(String accessKey) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V",
                                  new Object[]{this, accessKey});
        } else {
            this.accessKey = accessKey;
        }

	}


	public String getSdkVersion() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getSdkVersion.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setSdkVersion.(Ljava/lang/String;)V",
                                  new Object[]{this, sdkVersion});
        } else {
            this.sdkVersion = sdkVersion;
        }

	}


	public String getCids() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getCids.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return cids;
	}

	/**
	 * Stored as one string with no parsing or validation in this class.
	 */
	public void setCids(String cids) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCids.(Ljava/lang/String;)V",
                                  new Object[]{this, cids});
        } else {
            this.cids = cids;
        }

	}


	public String getAccessSecret() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return accessSecret;
	}

	public void setAccessSecret(String accessSecret) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V",
                                  new Object[]{this, accessSecret});
        } else {
            this.accessSecret = accessSecret;
        }

	}


}
