// The scan-code SDK's encode callback (com.taobao.taobao.scancode.encode.aidlservice.EncodeCallback, an AIDL interface): told of the made code or of the failure.
package com.taobao.taobao.scancode.encode.aidlservice;

import android.os.IInterface;

public interface EncodeCallback extends IInterface {
    void onSuccess(BitmapHolder bitmapHolder);

    void onError(EncodeError error);
}
