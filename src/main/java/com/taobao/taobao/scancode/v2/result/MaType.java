package com.taobao.taobao.scancode.v2.result;

/**
 * The kinds a scanned code is read as: the scan page asks its decoder for the kinds the page type
 * takes, and each result carries the kind it was read as.
 */
public enum MaType {
    PRODUCT,
    DM,
    TB_4G,
    TB_ANTI_FAKE,
    QR,
    GEN3,
    EXPRESS,
    MEDICINE
}
