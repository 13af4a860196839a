// Stand-in for the WindVane SDK's android.taobao.util.LooperHandler: a Handler on a given looper.
package android.taobao.util;

import android.os.Looper;

public class LooperHandler extends SafeHandler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
