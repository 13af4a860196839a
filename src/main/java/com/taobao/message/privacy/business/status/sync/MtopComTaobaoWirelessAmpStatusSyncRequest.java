/*
 * Request body for the mtop.com.taobao.wireless.amp.status.sync call. It holds the API name,
 * version "1.0", two flags that both start true, and two long parameters that both start at 0.
 * Each accessor first checks the static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a method descriptor and an argument array, and the field itself is neither
 * read nor written.
 */
package com.taobao.message.privacy.business.status.sync;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmpStatusSyncRequest implements IMTOPDataObject{
	
    /**
     * Shared by every instance of the class. While it is null, instanceof yields false in each
     * accessor, so the plain field access runs; setting it reroutes all instances at once.
     */
    public static transient volatile IpChange $ipChange;
	/**
     * 接口名
     **/
	private String API_NAME = "mtop.com.taobao.wireless.amp.status.sync";
	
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
     * Sent as 0 unless setAccountType is called; no range is checked here.
     */
    private long accountType = 0;
	
	private long namespace = 0;
	
	/**
	 * Returns the call name from the field unless the hook is set, in which case the hook's result
	 * is cast to String.
	 */
	public String getAPI_NAME() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
          }
		return API_NAME;
	}
	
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
              // The hook's answer comes back as an Object, so it is cast to Boolean and unwrapped
              // to the primitive.
              return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
          }
		return NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean NEED_ECODE) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              // Primitive arguments are boxed into the Object array before they are handed to the
              // hook.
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
              // Cast to Number rather than Long, so any numeric type the hook returns is converted
              // through longValue.
              return ((Number) ipChange.ipc$dispatch("getAccountType.()J", new Object[]{this})).longValue();
          }
		return accountType;
	}
	
	public void setAccountType(long accountType) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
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
	
	/**
	 * Like the other setters, this only assigns; nothing validates or normalises the value.
	 */
	public void setNamespace(long namespace) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setNamespace.(J)V", new Object[]{this, new Long(namespace)});
              return;
          }
		this.namespace = namespace;
	}
	
}
