/*
 * Sends client log records to the server over the socket channel and keeps the ones that fail in
 * shared preferences so they can be resent later. commitLogDataToServer turns the log id and data
 * map into one JSON string and sends it. A failure adds that string to the stored "FailedData"
 * set. A success starts handleFailedData on the thread pool, which resends every stored string and
 * then removes the ones that got through. Both paths write the stored set while holding the
 * CommonLogManager class lock.
 */
package com.alibaba.mobileim.channel.log;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CommonLogManager {
    /**
     * Hook checked at the top of every method: when it is non-null, the call and its arguments go
     * to ipc$dispatch with a signature string, and the body here does not run.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CommonLogManager";

    public CommonLogManager() {
    }

    /**
     * Asynchronous: it returns after handing the request to SocketChannel, and callback (which may
     * be null) is told the result later. An empty account makes checkValid throw
     * IllegalArgumentException, which the JSONException catch does not stop.
     */
    public static void commitLogDataToServer(final String account, final int logId, final Map<String, Object> commitData, final CallBack2 callback) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{account, logId, commitData, callback};
            change.ipc$dispatch("commitLogDataToServer.(Ljava/lang/String;ILjava/util/Map;Lcom/taobao/message/kit/callback/CallBack2;)V", args);
        } else {
            final JSONObject logDataJson = new JSONObject();

            try {
                // "logid" is written first, so a commitData entry with the key "logid" replaces it
                // in the sent payload.
                logDataJson.put("logid", Integer.valueOf(logId));
                if(commitData != null) {
                    Iterator iterator = commitData.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Entry entry = (Entry)iterator.next();
                        logDataJson.put((String)entry.getKey(), entry.getValue());
                    }
                }

                IWxCallback commitCallback = new IWxCallback() {
                    public static transient volatile IpChange $ipChange;

                    public void onError(int code, String info) {
                        IpChange change = $ipChange;
                        if(change != null) {
                            Object[] args = new Object[]{this, Integer.valueOf(code), info};
                            change.ipc$dispatch("onError.(ILjava/lang/String;)V", args);
                        } else {
                            if(callback != null) {
                                callback.onError(code, info);
                            }

                            // keep the failed payload so it can be resent after the next successful commit
                            synchronized (CommonLogManager.class) {
                                // Holding the class lock keeps this read-modify-write from
                                // interleaving with the rewrite in handleFailedData, so neither
                                // drops the other's changes.
                                SharedPreferences preferences = ImPreferencesUtil.getPreferences(Env.getApplication(), "CommonLogData");
                                Set failedData = preferences.getStringSet("FailedData", (Set)null);
                                if(failedData == null) {
                                    failedData = new HashSet();
                                }

                                // A copy is edited because the set returned by getStringSet must
                                // not be modified in place. Since it is a set, an identical
                                // payload string is stored only once.
                                HashSet newFailedData = new HashSet(failedData);
                                newFailedData.add(logDataJson.toString());
                                Editor editor = preferences.edit();
                                editor.putStringSet("FailedData", newFailedData);
                                editor.commit();
                                if(MessageLog.isDebug()) {
                                    MessageLog.d("CommonLogManager", "OnError commit data:" + newFailedData.toString());
                                }
                            }

                        }
                    }

                    public void onProgress(int progress) {
                        IpChange change = $ipChange;
                        if(change != null) {
                            Object[] args = new Object[]{this, Integer.valueOf(progress)};
                            change.ipc$dispatch("onProgress.(I)V", args);
                        }

                    }

                    public void onSuccess(Object... result) {
                        IpChange change = $ipChange;
                        if(change != null) {
                            Object[] args = new Object[]{this, result};
                            change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", args);
                        } else {
                            if(callback != null) {
                                callback.onSuccess(result);
                            }

                            // Run on the pool because handleFailedData can block for up to 30
                            // seconds waiting for resend results.
                            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                                public static transient volatile IpChange $ipChange;

                                public void execute() {
                                    IpChange change = $ipChange;
                                    if(change != null) {
                                        Object[] args = new Object[]{this};
                                        change.ipc$dispatch("execute.()V", args);
                                    } else {
                                        CommonLogManager.handleFailedData(account);
                                    }
                                }
                            });
                        }
                    }
                };
                // Uses app id "clientdata" and site "cntaobao"; handleFailedData resends stored
                // payloads with the same values.
                SocketChannel.getInstance().reqCascSiteApp(account, commitCallback, logDataJson.toString(), "clientdata", "cntaobao");
            } catch (JSONException e) {
                MessageLog.e("CommonLogManager", e.getMessage(), e);
            }
        }
    }

    /**
     * Resends each stored payload once and waits for the results. Failed resends are not added
     * again; they simply remain in the stored set. Example: stored {A, B}, A succeeds and B fails,
     * so the latch reaches zero and the stored set is rewritten to {B}.
     */
    private static void handleFailedData(final String account) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{account};
            change.ipc$dispatch("handleFailedData.(Ljava/lang/String;)V", args);
        } else {
            final SharedPreferences preferences = ImPreferencesUtil.getPreferences(Env.getApplication(), "CommonLogData");
            Set storedData = preferences.getStringSet("FailedData", (Set)null);
            if(storedData != null && storedData.size() > 0) {
                // Starts with every stored payload, and success callbacks remove theirs. It is
                // synchronized because those callbacks may run on other threads.
                final Set<String> pendingData = Collections.synchronizedSet(new HashSet<String>(storedData));
                // One count per payload; both success and error count down, so the wait ends early
                // once every resend has answered.
                final CountDownLatch latch = new CountDownLatch(pendingData.size());
                if(MessageLog.isDebug()) {
                    MessageLog.d("CommonLogManager", "handleFailed data:" + pendingData.toString());
                }

                for (final String data : (Set<String>) storedData) {
                    IWxCallback resendCallback = new IWxCallback() {
                        public static transient volatile IpChange $ipChange;

                        public void onError(int code, String info) {
                            IpChange change = $ipChange;
                            if(change != null) {
                                Object[] args = new Object[]{this, Integer.valueOf(code), info};
                                change.ipc$dispatch("onError.(ILjava/lang/String;)V", args);
                            } else {
                                latch.countDown();
                            }
                        }

                        public void onProgress(int progress) {
                            IpChange change = $ipChange;
                            if(change != null) {
                                Object[] args = new Object[]{this, Integer.valueOf(progress)};
                                change.ipc$dispatch("onProgress.(I)V", args);
                            }

                        }

                        public void onSuccess(Object... result) {
                            IpChange change = $ipChange;
                            if(change != null) {
                                Object[] args = new Object[]{this, result};
                                change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", args);
                            } else {
                                pendingData.remove(data);
                                latch.countDown();
                            }
                        }
                    };
                    SocketChannel.getInstance().reqCascSiteApp(account, resendCallback, data, "clientdata", "cntaobao");
                }

                try {
                    // The timeout result is not checked. After 30 seconds the stored set loses
                    // the payloads not left in pendingData. Payloads whose success arrives after
                    // that write stay stored and are sent again next time.
                    latch.await(30L, TimeUnit.SECONDS);
                    synchronized (CommonLogManager.class) {
                        // The set is read again instead of reusing storedData, so payloads that
                        // onError added during the wait are kept.
                        Set currentData = preferences.getStringSet("FailedData", (Set)null);
                        HashSet<String> newFailedData = currentData == null ? new HashSet<String>() : new HashSet<String>(currentData);
                        // Holding the set's own lock across the loop stops success callbacks from
                        // removing entries partway through the check.
                        synchronized (pendingData) {
                            for (Object sent : storedData) {
                                if (!pendingData.contains(sent)) {
                                    newFailedData.remove(sent);
                                }
                            }
                        }
                        Editor editor = preferences.edit();
                        editor.putStringSet("FailedData", newFailedData);
                        editor.commit();
                        if(MessageLog.isDebug()) {
                            MessageLog.d("CommonLogManager", "handleFailed commit data:" + newFailedData.toString());
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
