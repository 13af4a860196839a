/*
 * Deletes files off the main thread: each non-empty path passed to execute becomes a File that is
 * deleted, and the task returns nothing.
 */
package com.taobao.android.publisher.homemv;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class DeleteFilesTask extends AsyncTask<String, Integer, Void> {
    /**
     * When a patch sets this field, the method below forwards its arguments to it and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Void doInBackground(String... params) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Void) change.ipc$dispatch("a.([Ljava/lang/String;)Ljava/lang/Void;", new Object[]{this, params});
        }
        for (String path : params) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // The boolean result is dropped, so a missing or undeletable file is skipped
                // silently.
                file.delete();
            }
        }

        return null;
    }
}
