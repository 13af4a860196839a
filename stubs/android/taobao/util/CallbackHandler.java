// Stand-in for the WindVane SDK's android.taobao.util.CallbackHandler: a Handler on a given looper that hands its messages to a Handler.Callback.
package android.taobao.util;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends SafeHandler {
    public CallbackHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
