/*
 * Holds the parameters of a request for a group's QR code information: a group entity id, an
 * access key and secret, and a bizCtx string, alongside the API name, version and two flags. Each
 * field has a getter and setter that first route through the static $ipChange hook and fall back
 * to the field only when the hook is null. The filled-in object pairs with the group-QR-code
 * response, whose data holds a code, its key, a type, an expiry and a URL.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询群聊二维码
 *
 */
public class MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;
    /**
     * The default API name; each instance has its own copy, so setAPI_NAME redirects only that
     * request.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.qrcode.getGroupQrCodeInfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    
	/**
	 * All four parameters start null, so any not set before sending stay null; nothing here
	 * requires them.
	 */
	private String groupEntityId=null;
	private String accessKey=null;
	/**
	 * Set independently of accessKey with the same null default, so one can be present without the
	 * other.
	 */
	private String accessSecret=null;
	/**
	 * bizCtx is an opaque string here and is passed through unchanged.
	 */
	private String bizCtx=null;
    
    
	public String getAPI_NAME() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this});
        }
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,aPI_NAME});
            return;
        }
	    API_NAME = aPI_NAME;
	}
	public String getVERSION() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",new Object[]{this});
        }
		return VERSION;
	}

	public void setVERSION(String vERSION) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,vERSION});
            return;
        }
	    VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
	    if ($ipChange != null) {
            // The hook's result is unboxed by the cast, so a null return throws
            // NullPointerException.
            return (boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this});
        }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,nEED_ECODE});
            return;
        }
	    NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
	    if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this});
        }
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,nEED_SESSION});
            return;
        }
	    NEED_SESSION = nEED_SESSION;
	}
	public String getGroupEntityId() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getGroupEntityId.()Ljava/lang/String;",new Object[]{this});
        }
		return groupEntityId;
	}
	/**
	 * Stores the id exactly as given, including null or empty, with no trimming or validation.
	 */
	public void setGroupEntityId(String groupEntityId) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setGroupEntityId.(Ljava/lang/String;)V",new Object[]{this,groupEntityId});
            return;
        }
	    this.groupEntityId = groupEntityId;
	}
	public String getAccessKey() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;",new Object[]{this});
        }
		return accessKey;
	}
	public void setAccessKey(String accessKey) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V",new Object[]{this,accessKey});
            return;
        }
	    this.accessKey = accessKey;
	}
	public String getAccessSecret() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;",new Object[]{this});
        }
		return accessSecret;
	}
	public void setAccessSecret(String accessSecret) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V",new Object[]{this,accessSecret});
            return;
        }
	    this.accessSecret = accessSecret;
	}
	public String getBizCtx() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;",new Object[]{this});
        }
		return bizCtx;
	}
	public void setBizCtx(String bizCtx) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V",new Object[]{this,bizCtx});
            return;
        }
	    this.bizCtx = bizCtx;
	}
}
