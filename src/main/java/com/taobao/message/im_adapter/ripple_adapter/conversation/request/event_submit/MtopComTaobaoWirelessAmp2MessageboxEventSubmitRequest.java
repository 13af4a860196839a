/*
 * Holds the parameters for the message box event submit call over mtopsdk: an API name, a version,
 * two boolean flags, and three string parameters (eventStr, accessKey and accessSecret), each
 * behind a getter and setter. Every accessor checks the static hook first. When the hook is set,
 * the accessor forwards a method-signature string and argument array to it instead of touching the
 * field. Fields are plain instance state with no validation and no required call order.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.event_submit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2MessageboxEventSubmitRequest  implements IMTOPDataObject {

	/**
	 * Static and volatile, so one hook covers all instances and a hook set on one thread is
	 * visible to accessors on any other.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * The API name and version 1.0 are defaults; the setters can replace them per instance while
	 * the hook is null.
	 */
	private String API_NAME = "mtop.com.taobao.wireless.amp2.messagebox.event.submit";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * The event is carried as one opaque string; this class neither builds nor parses it, so its
	 * encoding is up to the caller.
	 */
	private String eventStr = null;
	private String accessKey = null;
	private String accessSecret = null;

	public String getAPI_NAME() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
        // While the hook is set, the new name reaches only the hook and the field keeps its
        // previous value; the other setters follow the same rule.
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

	public boolean isNEED_ECODE() {
	    if ($ipChange != null) {
	        // The dispatch result is cast to Boolean and unboxed, so the hook must return a
	        // non-null Boolean here.
	        return ((Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z",
	                                              new Object[]{this})).booleanValue();
	    }
        return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
        if ($ipChange != null) {
            // The boolean is boxed because the dispatch takes an Object array, so true is sent as
            // a Boolean holding true.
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


	public String getEventStr() {
	    if ($ipChange != null) {
	        return (String) $ipChange.ipc$dispatch("getEventStr.()Ljava/lang/String;",
	                                              new Object[]{this});
	    }
        return eventStr;
	}

	public void setEventStr(String eventStr) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setEventStr.(Ljava/lang/String;)V",
                                  new Object[]{this, eventStr});
        } else {
            this.eventStr = eventStr;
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
