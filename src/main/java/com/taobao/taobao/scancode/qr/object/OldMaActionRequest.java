/*
 * Carries the request for a scanned-code search, with fixed defaults for the API name, version
 * "1.0", NEED_ECODE false and NEED_SESSION true. Only content has to be set per scan, and gps
 * defaults to "0,0". Each accessor hands its call to $ipChange when a handler is installed.
 */
package com.taobao.taobao.scancode.qr.object;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 扫码的请求结构
 */
public class OldMaActionRequest implements IMTOPDataObject {
    /**
     * When set, every accessor below forwards its call and arguments to this handler and skips its
     * own body.
     */
    public  static transient volatile IpChange $ipChange;

	/**
	 * These defaults apply to every new request unless the setters change them.
	 */
	private String API_NAME = "mtop.etao.kaka.dbarcode4tb.search";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	/**
	 * Public and read or written directly, with no accessor, and defaults to "0,0" whenever it is
	 * not set.
	 */
	public String gps = "0,0";
	/**
	 * Stays null until setContent is called.
	 */
	private String content = null;
	
	public String getAPI_NAME() {
		if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this});
        }
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,aPI_NAME});
            return;
        }
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",new Object[]{this});
        }
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,vERSION});
            return;
        }
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this});
        }
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		if ($ipChange instanceof IpChange) {
            // The flag is boxed into a Boolean because the forwarded arguments travel in an Object
            // array.
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,new Boolean(nEED_ECODE)});
            return;
        }
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this});
        }
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,new Boolean(nEED_SESSION)});
            return;
        }
		NEED_SESSION = nEED_SESSION;
	}
	public String getContent() {
		if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getContent.()Ljava/lang/String;",new Object[]{this});
        }
		return content;
	}
	public void setContent(String content) {
		if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V",new Object[]{this,content});
            return;
        }
		this.content = content;
	}
}
