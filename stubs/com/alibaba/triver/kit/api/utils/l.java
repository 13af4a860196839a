// Stand-in for the mini-app kit's toast helper (com.alibaba.triver.kit.api.utils.l): a short toast
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.widget.Toast;

public class l {
    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
