// Stand-in for the scan module's recommendation query (com.taobao.taobao.scancode.barcode.object.recommend.RecommendQueryRequest): asks the scan server for goods like the scanned barcode.
package com.taobao.taobao.scancode.barcode.object.recommend;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendQueryRequest implements IMTOPDataObject {
    public String barcode;
}
