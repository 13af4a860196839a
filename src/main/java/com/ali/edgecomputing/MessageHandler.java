package com.ali.edgecomputing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper passed in. Foreground resumes the sensors and background pauses them. Open
 * and close page messages are consumed without further action.
 */
public class MessageHandler extends Handler {
    public final static int CALLBACK_MSG = 101;
    public final static int CALLBACK_ITEM_MSG = 102;
    public final static int FOREGOURND_MSG = 2;
    public final static int BACKGOURND_MSG = 3;
    public final static int OPEN_PAGE_MSG = 4;
    public final static int CLOSE_PAGE_MSG = 5;

    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Exceptions from SensorTracker are printed and swallowed, so later messages still run.
        if (msg.what == FOREGOURND_MSG || msg.what == BACKGOURND_MSG || msg.what == OPEN_PAGE_MSG || msg.what == CLOSE_PAGE_MSG) {
            try {
                if (msg.what == FOREGOURND_MSG) {
                    SensorTracker.getInstance().resume();
                } else if (msg.what == BACKGOURND_MSG) {
                    SensorTracker.getInstance().pause();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
        if (msg.what == CALLBACK_MSG || msg.what == CALLBACK_ITEM_MSG) {
            Object raw = msg.obj;
            Bundle ext = msg.getData();
            int type = msg.what;
        }
    }
}
