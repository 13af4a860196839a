/*
 * Holds the code to send in an MTOP request to the fixed API name below.
 */
package com.taobao.taobao.scancode.lottery.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PowderedMilkCodeRquest implements IMTOPDataObject {
    public String code;
    public String API_NAME = "mtop.alihealth.trace.seller.code.geturl";
    /**
     * Has no initializer, so it stays null unless assigned.
     */
    public String VERSION;
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
}
