/*
 * Carries the parameters of one signin call for the mtop SDK: API name, version, two flags, and
 * the activity id, meta info, business type, app name and business id values. Every getter and
 * setter first checks the static $ipChange hook. When the hook is set, the call goes to its
 * ipc$dispatch with a method descriptor string and an argument array, and the field is neither
 * read nor written. When the hook is null, each accessor is a plain field read or write. New
 * instances start with the fixed API name and version, false flags, zero and nulls.
 */
package com.taobao.android.artisan.network.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTmallWirelessArtisanSigninRequest implements IMTOPDataObject {

	/**
	 * Shared by all instances, so setting it redirects every accessor of every request at once.
	 * transient keeps it out of serialized state, and volatile lets other threads see a change on
	 * their next accessor call.
	 */
	public static transient volatile IpChange $ipChange;

	private String API_NAME = "mtop.tmall.wireless.artisan.signin";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = false;

	/**
	 * Null until set, as are metaInfo, appName and bizId; nothing here checks for null before the
	 * value is sent.
	 */
	private String activityId = null;

    private String metaInfo = null;

	/**
	 * Zero until setBizType is called, so an unset business type cannot be told apart from an
	 * explicit zero.
	 */
	private long bizType = 0;

	private String appName = null;

	private String bizId = null;

	public String getAPI_NAME() {
	    // The hook's Object result is cast to String and returned in place of the field. The array
	    // holds this as its only element, since the getter takes no arguments.
	    if ($ipChange != null) {
	        return (java.lang.String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new java.lang.Object[]{this});
	    }
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new java.lang.Object[]{this, API_NAME});
	        // Returning right after dispatch leaves the field unchanged whenever the hook handles
	        // the call.
	        return;
	    }
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
	    if ($ipChange != null) {
	        return (java.lang.String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new java.lang.Object[]{this});
	    }
		return VERSION;
	}

	public void setVERSION(String VERSION) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new java.lang.Object[]{this, VERSION});
	        return;
	    }
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
	    if ($ipChange != null) {
	        // The cast to boolean unboxes the hook's result, so the hook must return a Boolean
	        // here.
	        return (boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z", new java.lang.Object[]{this});
	    }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
	    if ($ipChange != null) {
	        // Primitive arguments must be boxed to fit the Object array; here a false flag is sent
	        // as Boolean.FALSE's value.
	        $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new java.lang.Object[]{this, new java.lang.Boolean(NEED_ECODE)});
	        return;
	    }
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
	    if ($ipChange != null) {
	        return (boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z", new java.lang.Object[]{this});
	    }
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new java.lang.Object[]{this, new java.lang.Boolean(NEED_SESSION)});
	        return;
	    }
		this.NEED_SESSION = NEED_SESSION;
	}

    public String getActivityId() {
	    if ($ipChange != null) {
	        return (java.lang.String) $ipChange.ipc$dispatch("getActivityId.()Ljava/lang/String;", new java.lang.Object[]{this});
	    }
        return activityId;
    }

    public void setActivityId(String activityId) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setActivityId.(Ljava/lang/String;)V", new java.lang.Object[]{this, activityId});
	        return;
	    }
        this.activityId = activityId;
    }

    public String getMetaInfo() {
	    if ($ipChange != null) {
	        return (java.lang.String) $ipChange.ipc$dispatch("getMetaInfo.()Ljava/lang/String;", new java.lang.Object[]{this});
	    }
        return metaInfo;
    }

    public void setMetaInfo(String metaInfo) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setMetaInfo.(Ljava/lang/String;)V", new java.lang.Object[]{this, metaInfo});
	        return;
	    }
        this.metaInfo = metaInfo;
    }

    public long getBizType() {
	    if ($ipChange != null) {
	        // Going through Number and longValue, rather than a direct cast, turns any Number the
	        // hook returns into a long; an Integer 5 comes back as 5L.
	        return ((java.lang.Number) $ipChange.ipc$dispatch("getBizType.()J", new java.lang.Object[]{this})).longValue();
	    }
        return bizType;
    }

    public void setBizType(long bizType) {
	    if ($ipChange != null) {
	        // The long is boxed as a Long before it goes into the argument array.
	        $ipChange.ipc$dispatch("setBizType.(J)V", new java.lang.Object[]{this, new java.lang.Long(bizType)});
	        return;
	    }
        this.bizType = bizType;
    }

    public String getAppName() {
	    if ($ipChange != null) {
	        return (java.lang.String) $ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new java.lang.Object[]{this});
	    }
        return appName;
    }

    public void setAppName(String appName) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setAppName.(Ljava/lang/String;)V", new java.lang.Object[]{this, appName});
	        return;
	    }
        this.appName = appName;
    }

    public String getBizId() {
	    if ($ipChange != null) {
	        return (java.lang.String) $ipChange.ipc$dispatch("getBizId.()Ljava/lang/String;", new java.lang.Object[]{this});
	    }
        return bizId;
    }

    public void setBizId(String bizId) {
	    if ($ipChange != null) {
	        $ipChange.ipc$dispatch("setBizId.(Ljava/lang/String;)V", new java.lang.Object[]{this, bizId});
	        return;
	    }
        this.bizId = bizId;
    }
}
