package com.taobao.taopai.business.pose.barcode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The items a barcode matched; the scanner shows the first.
 */
public class BarcodeResponseData implements Serializable {
    public List<BarcodeItemData> items;
}
