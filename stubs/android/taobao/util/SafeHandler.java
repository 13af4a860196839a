// Stand-in for the WindVane SDK's android.taobao.util.SafeHandler: a Handler on a given looper, that may hand its messages to a Handler.Callback.
package android.taobao.util;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Looper looper) {
        super(looper);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
