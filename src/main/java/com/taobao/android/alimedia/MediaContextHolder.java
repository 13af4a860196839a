/*
 * Keeps one process-wide holder that stores an application context on the first `init` call with a
 * non-null context and returns it from `getContext`, which yields null before that.
 */
package com.taobao.android.alimedia;

import android.content.Context;

public class MediaContextHolder {
    private static MediaContextHolder sInstance;
    private Context context;

    public synchronized static MediaContextHolder getInstance(){
        if (sInstance == null){
            sInstance = new MediaContextHolder();
        }
        return sInstance;
    }

    public synchronized void init(Context context){
        // Later calls are ignored once a context is stored, and storing the application context
        // keeps a passed-in activity from being held.
        if (context != null && this.context == null){
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext(){
        return context;
    }

}
