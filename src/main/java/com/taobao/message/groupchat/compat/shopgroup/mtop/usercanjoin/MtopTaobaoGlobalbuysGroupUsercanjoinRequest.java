/*
 * Request object for the usercanjoin API. Besides the API name, the version and two flags, it
 * carries the group code and the user ids as one comma-separated string.
 */
package com.taobao.message.groupchat.compat.shopgroup.mtop.usercanjoin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoGlobalbuysGroupUsercanjoinRequest implements IMTOPDataObject {
    

    private String API_NAME = "mtop.taobao.globalbuys.group.usercanjoin";
    
    private String VERSION = "1.0";
    
    /**
     * Both flags default to true, and the setters let a caller change them, along with the name
     * and version, for each request.
     */
    private boolean NEED_ECODE = true;
    
    private boolean NEED_SESSION = true;
    
    public String getAPI_NAME() {
        return API_NAME;
    }
    
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }
    
    public String getVERSION() {
        return VERSION;
    }
    
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
    
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }
    
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }
    
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    
	private String cCode = null;
	
	/**
	 * Holds either a single id or several ids joined by commas, as the caller sets it.
	 */
	private String userIdList = null;
    
    public String getCCode() {
	    return cCode;
	}
	
	public void setCCode(String param) {
		this.cCode = param;
	}
	public String getUserIdList() {
	    return userIdList;
	}
	
	public void setUserIdList(String param) {
		this.userIdList = param;
	}
    
}
