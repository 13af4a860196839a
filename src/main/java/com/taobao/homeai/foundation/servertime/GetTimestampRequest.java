package com.taobao.homeai.foundation.servertime;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the mtop gateway for its clock; the answer is a GetTimestampResponse whose data holds the
 * server time in epoch milliseconds (t). Needs no session or ecode.
 */
public class GetTimestampRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.common.getTimestamp";
    private String VERSION = "*";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
}
