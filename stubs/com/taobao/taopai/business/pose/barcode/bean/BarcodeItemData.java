// Stand-in for com.taobao.taopai.business.pose.barcode.bean.BarcodeItemData, a class that the first commit uses and holds in no file of its package, written from its callers: One item the barcode lookup found: its id, title, price text and picture URL, as the scan result dialog shows them.
package com.taobao.taopai.business.pose.barcode.bean;

import java.io.Serializable;

/**
 * One item the barcode lookup found: its id, title, price text and picture URL, as the scan
 * result dialog shows them.
 */
public class BarcodeItemData implements Serializable {
    public String itemId;
    public String title;
    public String price;
    public String pic;
}
