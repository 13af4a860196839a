// Stand-in for com.taobao.taopai.business.pose.barcode.bean.BarcodeResponseData, a class that the first commit uses and holds in no file of its package, written from its callers: The items a barcode matched; the scanner shows the first.
package com.taobao.taopai.business.pose.barcode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The items a barcode matched; the scanner shows the first.
 */
public class BarcodeResponseData implements Serializable {
    public List<BarcodeItemData> items;
}
