// Stand-in for the scan module's medicine QR lookup request (com.taobao.taobao.scancode.barcode.object.recommend.GetQRMedicineUrlRequest): tells a QR code that carries a medicine code (the 20-digit drug supervision code).
package com.taobao.taobao.scancode.barcode.object.recommend;

import com.taobao.android.scancode.common.util.Scancode;

public class GetQRMedicineUrlRequest {

    public static boolean isQRMedicneCode(String text) {
        return Scancode.isMedicneCode(text);
    }
}
