/*
 * Hands a URL and password pair to the ISharePassword service so it can be added to history, doing
 * the lookup and call on an AsyncTask background thread. The caller gets a boolean at once, before
 * any work has run.
 */
package com.taobao.share.wvapi.servicebrige;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.service.Services;
import com.taobao.share.aidl.ISharePassword;

/**
 * 通过口令服务异步将口令存入历史记录
 */
public class SharePasswordHelper {

    public static final String TAG = "SharePassword";


    public static boolean savePassword(final Context context, final String url, final String password) {
        if (context == null) {
            return false;
        }
        // Only an Activity context starts the background work. A non-Activity context falls
        // through to return false and nothing is saved.
        if (context instanceof Activity) {
            AsyncTask<Void, Void, Void> tempTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        final ISharePassword sharePassword = Services.a(context, ISharePassword.class);
                        if (sharePassword != null) {
                            sharePassword.putPassworToHistory(url, password);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        // Void results are always null. Because this return sits in finally, the
                        // method completes normally even after an error has been caught and
                        // printed.
                        return null;
                    }
                }
            };
            tempTask.execute();
            // True only means the task was queued. It says nothing about whether the service was
            // found or the save succeeded.
            return true;

        }
        return false;

    }
}
