/*
 * Request object with public, mutable API_NAME, VERSION and two flag fields; as an IMTOPDataObject
 * it can be passed to RequestBuilder.
 */
package com.taobao.homeai.foundation.mtop.mtopfit;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopBaseParam implements IMTOPDataObject {
    public String API_NAME = "";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    
}
