/*
 * Request data object for the barcode search API, which sends the barcode number in content.
 */
package com.taobao.taobao.scancode.huoyan.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopEtaoDbarcodeSearchRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.etao.dbarcode.search";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * This request asks for no session, unlike the logo search request.
     */
    public boolean NEED_SESSION = false;
    public String content = null;  //条码编号
}
