/*
 * Gives native code a Handler.Callback that builds ImageReaderCallback objects on request. A
 * message with what equal to 1 gets a new instance in its obj field, built from arg1 and arg2
 * combined into one long by Pack.pack.
 */
package com.taobao.taopai.jni;

import android.os.Handler;
import android.os.Message;

import app.core.Pack;

public class ObjectFactory implements Handler.Callback {

    static {
        // Runs once when the class loads, and hands native code the single instance.
        nClassInitialize(new ObjectFactory());
    }

    public static void initialize() {
        // calling this loads the class and runs the static initializer
    }

    private ObjectFactory() {

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                message.obj = new ImageReaderCallback(
                        combineArgs(message));
                return true;
            }

        }

        // Any other what value is reported as unhandled.
        return false;
    }

    private static long combineArgs(Message msg) {
        return Pack.pack(msg.arg1, msg.arg2);
    }

    private static native void nClassInitialize(ObjectFactory runtime);
}
