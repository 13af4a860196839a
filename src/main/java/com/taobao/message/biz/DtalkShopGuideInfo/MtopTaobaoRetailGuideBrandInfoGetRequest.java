/*
 * Request object for the mtop.taobao.retail.guide.brandInfo.get API, version 1.0, with the ecode
 * and session flags set to true; its getters and setters read and write the fields directly.
 */
package com.taobao.message.biz.DtalkShopGuideInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoRetailGuideBrandInfoGetRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.retail.guide.brandInfo.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Despite the List in its name this is one String, and it stays null until setGuideOpenIdList
     * is called.
     */
    private String guideOpenIdList = null;
    /**
     * Defaults to false; the request carries true only after setFetchBrandInfo(true) is called.
     */
    private boolean fetchBrandInfo = false;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getGuideOpenIdList() {
        return this.guideOpenIdList;
    }

    public void setGuideOpenIdList(String guideOpenIdList) {
        this.guideOpenIdList = guideOpenIdList;
    }

    public boolean isFetchBrandInfo() {
        return this.fetchBrandInfo;
    }

    public void setFetchBrandInfo(boolean fetchBrandInfo) {
        this.fetchBrandInfo = fetchBrandInfo;
    }
}
