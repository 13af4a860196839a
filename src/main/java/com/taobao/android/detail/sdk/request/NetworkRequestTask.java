/*
 * Runs one network request off the main thread and reports the outcome to a weakly held listener.
 * The constructor builds an AsyncTask whose background step sends the request synchronously
 * through DegradableNetwork, keeps the reply in response and hands the UTF-8 body to the
 * subclass's parseResponse. The main-thread step then picks onSuccess or onFailure. execute starts
 * that task, and since an AsyncTask runs only once, a second call throws.
 */
package com.taobao.android.detail.sdk.request;

import android.content.Context;
import android.os.AsyncTask;

import anetwork.channel.Request;
import anetwork.channel.h;
import anetwork.channel.degrade.DegradableNetwork;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.boost.request.mtop.MtopRequestListener2;

import java.lang.ref.WeakReference;

public abstract class NetworkRequestTask<T> {

    // Set by the runtime when a patched implementation of this class is loaded.
    public static transient volatile IpChange $ipChange;
    /**
     * Weak so this task does not keep the listener alive; once it is collected, no callback is
     * made at all.
     */
    public WeakReference<MtopRequestListener2<T, h>> listenerRef;
    public Request request;
    public h response;
    public AsyncTask<Void, Void, T> task;
    public boolean canceled;

    public NetworkRequestTask(final Context context, final Request request, MtopRequestListener2<T, h> listener) {
        this.request = request;
        this.listenerRef = new WeakReference<>(listener);
        this.task = new AsyncTask<Void, Void, T>() {

            @Override
            public T doInBackground(Void... params) {
                T rlt;
                String responseData;
                // Blocks the background thread until the reply arrives; a null reply ends here
                // with a null result.
                NetworkRequestTask.this.response = new DegradableNetwork(context).syncSend(request, null);
                if (NetworkRequestTask.this.response == null) {
                    return null;
                }
                try {
                    // A null byte array or any parse error lands in the catch, so every failure
                    // becomes a null result, not an exception.
                    responseData = new String(NetworkRequestTask.this.response.getBytedata(), "utf-8");
                    rlt = NetworkRequestTask.this.parseResponse(responseData);
                } catch (Throwable th) {
                    rlt = null;
                }
                return rlt;
            }

            @Override
            public void onPostExecute(T rlt) {
                if (!NetworkRequestTask.this.canceled) {
                    MtopRequestListener2<T, h> listener = NetworkRequestTask.this.listenerRef.get();
                    if (listener != null) {
                        // Success needs a reply, status 200 and a non-null parsed value; e.g.
                        // status 404 with a parsed body still goes to onFailure, which may get
                        // null.
                        if (NetworkRequestTask.this.response != null
                                && NetworkRequestTask.this.response.getStatusCode() == 200 && rlt != null) {
                            listener.onSuccess(rlt);
                        } else {
                            listener.onFailure(NetworkRequestTask.this.response);
                        }
                    }
                }
            }
        };
    }

    public void execute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public abstract   T parseResponse(String str);
}
