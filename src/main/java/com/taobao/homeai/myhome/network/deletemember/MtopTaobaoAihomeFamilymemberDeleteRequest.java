/*
 * Carries the API name, version, session and encode flags and the member id for one delete call,
 * each readable and writable through its own getter and setter.
 */
package com.taobao.homeai.myhome.network.deletemember;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAihomeFamilymemberDeleteRequest implements IMTOPDataObject {

    /**
     * The API name and version start fixed here but can be replaced through their setters.
     */
    private String API_NAME = "mtop.taobao.aihome.familymember.delete";

    private String VERSION = "1.0";

    private boolean NEED_ECODE=true;

    private boolean NEED_SESSION=true;


    /**
     * Stays 0 until setMemberId is called; DeleteMemberRequest sets it from the parsed id string.
     */
    private long memberId=0L;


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

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }
}
