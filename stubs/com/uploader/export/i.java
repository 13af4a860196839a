// Stand-in for the file upload SDK's entry (com.uploader.export, short name i): no upload server is reached here, so every upload ends as a network failure, told on the caller's handler.
package com.uploader.export;

import android.os.Handler;

public class i implements e {

    private static final i INSTANCE = new i();

    public static e a() {
        return INSTANCE;
    }

    @Override
    public boolean uploadAsync(final g task, final b listener, Handler handler) {
        if (task == null || listener == null) {
            return false;
        }
        Runnable fail = new Runnable() {
            @Override
            public void run() {
                listener.a(task, new h("NETWORK_ERROR", null, "no upload server"));
            }
        };
        if (handler != null) {
            handler.post(fail);
        } else {
            fail.run();
        }
        return true;
    }

    @Override
    public boolean cancelAsync(g task) {
        return task != null;
    }
}
