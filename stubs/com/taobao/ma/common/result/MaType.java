// Stand-in for the scan SDK's code kinds (com.taobao.ma.common.result.MaType): the barcode and QR formats a scan can find, and the kinds the code is read as (QR, product, parcel).
package com.taobao.ma.common.result;

public enum MaType {
    UPCA,
    QRCODE,
    EAN13,
    EAN8,
    UPCE,
    CBAR,
    CODE39,
    CODE128,
    QR,
    PRODUCT,
    EXPRESS
}
