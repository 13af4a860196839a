// Stand-in for the scan SDK's code kinds (com.taobao.ma.common.result.MaType): the barcode and QR formats a scan can find.
package com.taobao.ma.common.result;

public enum MaType {
    UPCA,
    QRCODE,
    EAN13,
    EAN8,
    UPCE,
    CBAR,
    CODE39,
    CODE128
}
