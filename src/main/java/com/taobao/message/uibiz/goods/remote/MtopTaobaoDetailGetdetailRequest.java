/*
 * Request object for the detail call, carrying the API name, version, two boolean flags and four
 * string parameters. Each field is private and has a getter and setter pair that assigns the value
 * without any checks.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoDetailGetdetailRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    /**
     * Name and version start preset but are not final, so setAPI_NAME and setVERSION can override
     * them per instance.
     */
    private String API_NAME = "mtop.taobao.detail.getdetail";
    private String VERSION = "6.0";
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * The four string parameters start null, so any parameter that is never set stays null.
     */
    private String exParams = null;
    private String detail_v = null;
    private String ttid = null;
    private String itemNumId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        this.API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        this.VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        this.NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        this.NEED_SESSION = nEED_SESSION;
    }

    public String getExParams() {
        return exParams;
    }

    public void setExParams(String exParams) {
        this.exParams = exParams;
    }

    public String getDetail_v() {
        return detail_v;
    }

    public void setDetail_v(String detail_v) {
        this.detail_v = detail_v;
    }

    public String getItemNumId() {
        return itemNumId;
    }

    public void setItemNumId(String itemNumId) {
        this.itemNumId = itemNumId;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

}
