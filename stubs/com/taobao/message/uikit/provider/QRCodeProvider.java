// Stand-in for com.taobao.message.uikit.provider.QRCodeProvider: the QR encoder that a business sets in ConfigManager (the group and account code page asks it for the code's picture)
package com.taobao.message.uikit.provider;

import android.graphics.Bitmap;

public interface QRCodeProvider {

    /** Encodes the text as a code of the given size; the answer may come on another thread. */
    void encode(String text, int size, Callback callback);

    interface Callback {
        void onSuccess(Bitmap bitmap);

        void onError(String errorCode, String errorMsg, Object postData);
    }
}
