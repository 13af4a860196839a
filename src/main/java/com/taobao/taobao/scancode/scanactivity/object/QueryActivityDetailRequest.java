/*
 * Request for the scan-activity detail query: fixed API name and version, session required, no
 * ecode, and the activity id the caller fills in.
 */
package com.taobao.taobao.scancode.scanactivity.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryActivityDetailRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.barcode.shopping.scan.activity.detail.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String activityId;

    public QueryActivityDetailRequest() {
    }
}
