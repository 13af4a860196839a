// Stand-in for com.taobao.taopai.business.pose.barcode.bean.BarcodeRequest, a class that the first commit uses and holds in no file of its package, written from its callers: The barcode lookup: params is the JSON of barcode, sellerId and barcodeType; env is 1 online, 0 prepare, 2 otherwise.
package com.taobao.taopai.business.pose.barcode.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The barcode lookup: params is the JSON of barcode, sellerId and barcodeType; env is 1 online,
 * 0 prepare, 2 otherwise.
 */
public class BarcodeRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.taopai.pose.barcode.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String params;
    public int env;
}
