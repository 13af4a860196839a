// Stand-in for the scan module's barcode helpers (com.taobao.taobao.scancode.barcode.util.BarcodeUtils): a product code's page is looked up by the scan server, which is not here, so none opens; a goods score out of 100 shown as five stars.
package com.taobao.taobao.scancode.barcode.util;

import android.content.Context;

public class BarcodeUtils {

    /** Opens the page of a scanned code of the given kind; with no scan server, no page is found. */
    public static boolean openBarcode(Context context, String barcode, int type, boolean fromHistory) {
        return false;
    }

    public static float scoreToRating(Integer score) {
        return score == null ? 0f : score / 20f;
    }
}
