/*
 * Request data object for the logo search API, which carries content, a type and the phone's
 * position.
 */
package com.taobao.taobao.scancode.huoyan.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopEtaoKakaLogoSearchRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.etao.kaka.logo.search";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * This request, unlike the barcode search, asks for a session.
     */
    public boolean NEED_SESSION = true;
    public String content = null;
    /**
     * Defaults to "0,0" in comma-separated form until a real position is set.
     */
    public String gps = "0,0";           //手机当前gps位置
    public String type = null;
}
