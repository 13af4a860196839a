/*
 * Holds the parameters for joining a group through a QR code: a group user string, an access key
 * and secret, a QR code key, an inviter id and bizCtx, plus the API name, version and two flags.
 * Each accessor first checks the shared static $ipChange hook. When the hook is set, the accessor
 * passes a method descriptor and the arguments to ipc$dispatch and returns its result without
 * touching the field. The caller sets qrcodeKey as a string; this class neither fetches nor
 * derives it.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 根据群聊二维码加群
 */
public class MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeRequest implements IMTOPDataObject{
    public static transient volatile IpChange $ipChange;
    /**
     * The API name starts as this string, but setAPI_NAME can replace it per instance; the version
     * likewise starts at 1.0.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.qrcode.inGroupByQrCode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    
	/**
	 * Although the name suggests a data object, this is typed String, so any structured user data
	 * must already be serialised to text before it is set; no conversion happens here.
	 */
	private String groupUserDTO=null;
	private String accessKey=null;
	private String accessSecret=null;
	/**
	 * All six parameters start null and stay null unless set; nothing enforces that any of them is
	 * present before sending.
	 */
	private String qrcodeKey=null;
	private String invitorId=null;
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
            return (boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this});
        }
		// An unboxing cast: a null result from the hook throws NullPointerException rather than
		// returning false.
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,nEED_ECODE});
            return;
        }
	    // Writes the instance field, so the change applies only to this request object.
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
	public String getGroupUserDTO() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getGroupUserDTO.()Ljava/lang/String;",new Object[]{this});
        }
		return groupUserDTO;
	}
	public void setGroupUserDTO(String groupUserDTO) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setGroupUserDTO.(Ljava/lang/String;)V",new Object[]{this,groupUserDTO});
            return;
        }
	    this.groupUserDTO = groupUserDTO;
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
	public String getQrcodeKey() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getQrcodeKey.()Ljava/lang/String;",new Object[]{this});
        }
		return qrcodeKey;
	}
	/**
	 * Stores the key exactly as given; no trimming or format check is applied.
	 */
	public void setQrcodeKey(String qrcodeKey) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setQrcodeKey.(Ljava/lang/String;)V",new Object[]{this,qrcodeKey});
            return;
        }
	    this.qrcodeKey = qrcodeKey;
	}
	public String getInvitorId() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getInvitorId.()Ljava/lang/String;",new Object[]{this});
        }
		return invitorId;
	}
	public void setInvitorId(String invitorId) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setInvitorId.(Ljava/lang/String;)V",new Object[]{this,invitorId});
            return;
        }
	    this.invitorId = invitorId;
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
