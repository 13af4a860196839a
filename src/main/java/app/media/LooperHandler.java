/*
 * A Handler whose messages run on the Looper passed in; handleMessage only defers to the base
 * Handler.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 绑定指定looper的handler
 */

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
