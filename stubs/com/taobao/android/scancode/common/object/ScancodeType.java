// Stand-in for the scan SDK's code kinds (com.taobao.android.scancode.common.object.ScancodeType): the kinds of code the scan pages tell apart.
package com.taobao.android.scancode.common.object;

public enum ScancodeType {
    PRODUCT,
    MEDICINE,
    EXPRESS,
    QR,
    ANTI_FAKE,
    TB_4G,
    GEN3,
    DM,
    PDF417,
    ERROR
}
