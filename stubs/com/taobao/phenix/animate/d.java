// Stand-in for the image loader's animated-image support check (com.taobao.phenix.animate.d): a() whether GIFs can be shown, which the platform's animated image decoder allows from API 28.
package com.taobao.phenix.animate;

import android.os.Build;

public class d {

    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
