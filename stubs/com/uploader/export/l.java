// Stand-in for the file upload SDK's entry (com.uploader.export, short name l): no upload server is reached here, so every upload ends as a network failure, told on the caller's handler.
package com.uploader.export;

import android.content.Context;
import android.os.Handler;

public class l implements g {

    private static final l INSTANCE = new l();

    public static g a() {
        return INSTANCE;
    }

    @Override
    public boolean initialize(Context context, IUploaderDependency dependency) {
        return dependency != null;
    }

    @Override
    public boolean uploadAsync(final i task, final d listener, Handler handler) {
        if (task == null || listener == null) {
            return false;
        }
        Runnable fail = new Runnable() {
            @Override
            public void run() {
                listener.onFailure(task, new j("NETWORK_ERROR", null, "no upload server"));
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
    public boolean uploadAsync(i task, d listener, Handler handler, boolean resumable) {
        return uploadAsync(task, listener, handler);
    }

    /** No upload ever starts here, so none is left unfinished. */
    @Override
    public void getUnfinishedTasksAsync(final String bizType, final c callback, Handler handler) {
        Runnable tell = new Runnable() {
            @Override
            public void run() {
                callback.a(bizType, new java.util.ArrayList<k>());
            }
        };
        if (handler != null) {
            handler.post(tell);
        } else {
            tell.run();
        }
    }

    @Override
    public boolean cancelAsync(i task) {
        return task != null;
    }
}
