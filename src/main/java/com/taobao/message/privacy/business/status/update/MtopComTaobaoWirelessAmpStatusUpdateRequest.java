/*
 * Request body for the mtop.com.taobao.wireless.amp.status.update call, shaped like the sync
 * request but with a third parameter, switchStatus, a String that starts null. It holds the API
 * name, version "1.0", two flags that start true and two longs that start at 0. Every accessor
 * checks the static $ipChange hook first. If the hook is set, the call goes to ipc$dispatch with
 * the method descriptor and arguments and the field is left untouched; otherwise the field is read
 * or written directly.
 */
package com.taobao.message.privacy.business.status.update;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmpStatusUpdateRequest implements IMTOPDataObject{
	
    /**
     * Static and shared across instances; a null value makes every instanceof check false, so the
     * field accessors run as written.
     */
    public static transient volatile IpChange $ipChange;
	/**
     * 接口名
     **/
	private String API_NAME = "mtop.com.taobao.wireless.amp.status.update";
	
	/**
     * 版本
     **/
	private String VERSION = "1.0";
	
	/**
     * 是否需要ecode
     **/
	private boolean NEED_ECODE = true;
	
	/**
     * 是否需要session
     **/
	private boolean NEED_SESSION = true;
	
    /**
     * Defaults to 0, the same starting value as in the sync request.
     */
    private long accountType = 0;
	
	private long namespace = 0;
	
	/**
	 * Null until setSwitchStatus is called; the class accepts any string, including null or empty,
	 * without checking.
	 */
	private String switchStatus = null;
	
	public String getAPI_NAME() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
          }
		return API_NAME;
	}
	
	/**
	 * Replaces the call name for this instance only, because the field belongs to each object even
	 * though every object starts with the same default.
	 */
	public void setAPI_NAME(String API_NAME) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
              return;
          }
		this.API_NAME = API_NAME;
	}
	
	public String getVERSION() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
          }
		return VERSION;
	}
	
	public void setVERSION(String VERSION) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
              return;
          }
		this.VERSION = VERSION;
	}
	
	public boolean isNEED_ECODE() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
          }
		return NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean NEED_ECODE) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              // The boolean is boxed in a Boolean so it fits the hook's Object array.
              ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
              return;
          }
		this.NEED_ECODE = NEED_ECODE;
	}
	
	public boolean isNEED_SESSION() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
          }
		return NEED_SESSION;
	}
	
	public void setNEED_SESSION(boolean NEED_SESSION) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
              return;
          }
		this.NEED_SESSION = NEED_SESSION;
	}
	
	public long getAccountType() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return ((Number) ipChange.ipc$dispatch("getAccountType.()J", new Object[]{this})).longValue();
          }
		return accountType;
	}
	
	public void setAccountType(long accountType) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              // The long is boxed in a Long before dispatch; the J in the descriptor marks the
              // long parameter.
              ipChange.ipc$dispatch("setAccountType.(J)V", new Object[]{this, new Long(accountType)});
              return;
          }
		this.accountType = accountType;
	}
	
	public long getNamespace() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return ((Number) ipChange.ipc$dispatch("getNamespace.()J", new Object[]{this})).longValue();
          }
		return namespace;
	}
	
	public void setNamespace(long namespace) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setNamespace.(J)V", new Object[]{this, new Long(namespace)});
              return;
          }
		this.namespace = namespace;
	}
	
	/**
	 * Returns whatever was last set, so a request built without setSwitchStatus carries null here.
	 */
	public String getSwitchStatus() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return (String) ipChange.ipc$dispatch("getSwitchStatus.()Ljava/lang/String;", new Object[]{this});
          }
		return switchStatus;
	}
	
	/**
	 * Plain assignment when no hook is set; the hook path returns early, so the field is not also
	 * written.
	 */
	public void setSwitchStatus(String switchStatus) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setSwitchStatus.(Ljava/lang/String;)V", new Object[]{this, switchStatus});
              return;
          }
		this.switchStatus = switchStatus;
	}
	
}
