package com.taobao.tao.log;

import android.content.Context;
import android.util.Log;

/**
 * Carries the log files to the remote-debug server when it asks for them. No such server is
 * reached from this host, so init only readies the uploader with its context.
 */
public class LogUploader {
    public Context context;

    public void init() {
        Log.i("TLog.LogUploader", "uploader ready for " + context.getPackageName());
    }
}
