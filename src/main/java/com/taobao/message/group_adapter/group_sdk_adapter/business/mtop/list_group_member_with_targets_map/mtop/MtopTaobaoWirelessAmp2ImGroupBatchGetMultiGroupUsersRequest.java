/*
 * Carries the request data for the batch group-member lookup: the API name and version, two flags,
 * and the access key, access secret and params string that
 * ListGroupMembersWithTargetsMapBusiness.mtop fills in before it passes the object to
 * CMRemoteBusiness.build. Each getter and setter first checks the static $ipChange hook and, when
 * it is set, passes the call to the hook instead of reading or writing the field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_targets_map.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	/**
	 * The API name and version are instance fields with setters, so they can be changed on a
	 * single request object before it is sent.
	 */
	private String             API_NAME  = "mtop.taobao.wireless.amp2.im.group.batchGetMultiGroupUsers"; 

	private String             VERSION   = "1.0"; 

	/**
	 * Both flags start as true, and only their setters change them.
	 */
	private boolean            NEED_ECODE= true; 

	private boolean            NEED_SESSION = true; 

    //accesskey
    private       String       accessKey = null;
    //params
    private       String       params    = null;
    //accessSecret
    private       String       accessSecret = null;
	/**
	 * The constructor leaves accessKey, params and accessSecret null; mtop sets all three before
	 * the request is built.
	 */
	public MtopTaobaoWirelessAmp2ImGroupBatchGetMultiGroupUsersRequest(){
	}

	public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

	public void setAPI_NAME(final String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

	public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

	public void setVERSION(final String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

	public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

	public void setNEED_ECODE(final boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

	public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

	public void setNEED_SESSION(final boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", new Object[]{this});
        }
        return accessKey;
    }

    /**
     * Filled from Env.getMtopAccessKey.
     */
    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", new Object[]{this, accessKey});
        } else {
            this.accessKey = accessKey;
        }
    }

    public String getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getParams.()Ljava/lang/String;", new Object[]{this});
        }
        return params;
    }

    /**
     * Holds a fastjson object string that maps each group targetId to a list of account ids, for
     * example {"g1":["a1","a2"]}.
     */
    public void setParams(String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setParams.(Ljava/lang/String;)V", new Object[]{this, params});
        } else {
            this.params = params;
        }
    }

    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", new Object[]{this});
        }
        return accessSecret;
    }

    /**
     * mtop fills this from Env.getMtopAccessToken.
     */
    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", new Object[]{this, accessSecret});
        } else {
            this.accessSecret = accessSecret;
        }
    }
}
