// Stand-in for the WindVane SDK's safe handler (android.taobao.util.g): a Handler that hands its messages to a Handler.Callback.
package android.taobao.util;

import android.os.Handler;
import android.os.Looper;

public class g extends Handler {
    public g(Looper looper) {
        super(looper);
    }

    public g(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
