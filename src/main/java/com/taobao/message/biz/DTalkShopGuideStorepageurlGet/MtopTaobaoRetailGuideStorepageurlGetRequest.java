/*
 * Request object for the mtop.taobao.retail.guide.storepageurl.get API, version 1.0, with the
 * ecode and session flags set to true and a single guideOpenId parameter.
 */
package com.taobao.message.biz.DTalkShopGuideStorepageurlGet;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoRetailGuideStorepageurlGetRequest implements IMTOPDataObject {

   private String API_NAME = "mtop.taobao.retail.guide.storepageurl.get";
   private String VERSION = "1.0";
   private boolean NEED_ECODE = true;
   private boolean NEED_SESSION = true;
   /**
    * Null until setGuideOpenId is called; every getter and setter here reads or writes its field
    * directly, so setAPI_NAME or setVERSION can point the same object at another API name or
    * version.
    */
   private String guideOpenId = null;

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

    public String getGuideOpenId() {
        return this.guideOpenId;
    }

    public void setGuideOpenId(String guideOpenId) {
        this.guideOpenId = guideOpenId;
    }

}
