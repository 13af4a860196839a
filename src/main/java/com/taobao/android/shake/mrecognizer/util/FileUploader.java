/*
 * Turns a callback-driven upload through the mtop FileUploadMgr into a blocking call. upload
 * builds a request from the file type and path, adds a task with a listener, then holds the
 * calling thread on an UploadWaiter for up to 60 seconds. Only the two-argument onFinish and the
 * three-argument onError report to the waiter. The caller gets the response JSON, or null after an
 * error, a timeout or a null response. The waiter's lock keeps a callback that arrives after the
 * timeout from changing the outcome.
 */
package com.taobao.android.shake.mrecognizer.util;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.b;

public class FileUploader {
    public static transient volatile IpChange $ipChange;

    /**
     * Blocks the caller for up to 60 seconds. When the static $ipChange hook is set, this method
     * and every method below pass their arguments to it and return its result instead of running
     * their own body.
     */
    public String upload(String filePath, String fileType, String bizType, Handler hander) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/os/Handler;)Ljava/lang/String;", new Object[]{this, filePath, fileType, bizType, hander});
        }
        // The waiter is created before the task is added so the listener can capture it. A
        // callback that fires before await starts is still seen, because await checks finished
        // under the lock.
        final UploadWaiter waiter = new UploadWaiter();
        b fileUploadRequest = new b();
        fileUploadRequest.a(fileType);
        fileUploadRequest.b(filePath);
        FileUploadMgr.getInstance().addTask(fileUploadRequest, new FileUploadBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStart() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
                }
            }

            @Override
            public void onFinish(String fileResponseJson) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[]{this, fileResponseJson});
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                }
            }

            // Stores the response even if it is null, and isSuccess then treats a null response as
            // a failure.
            @Override
            public void onFinish(b uploadRequest, String fileResponseJson) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/b;Ljava/lang/String;)V", new Object[]{this, uploadRequest, fileResponseJson});
                } else {
                    waiter.setResult(fileResponseJson);
                }
            }

            // errorType is dropped and only the code and message reach the waiter, which upload
            // never reads.
            @Override
            public void onError(String errorType, String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorType, errorCode, errorMsg});
                } else {
                    waiter.setError(errorCode, errorMsg);
                }
            }
        }, false);
        waiter.await();
        String value = null;
        // For example, if no callback comes within 60 s, timedOut is set and value stays null. If
        // an error arrives, finished is set but result is null, so isSuccess fails and null is
        // returned.
        if (!waiter.isTimedOut() && waiter.isSuccess()) {
            value = waiter.getResult();
        }
        return value;
    }

    /**
     * Blocks the calling thread until the upload callback reports a result or error, or the wait times out.
     */
    public class UploadWaiter {
        public static transient volatile IpChange $ipChange;
        public boolean finished;
        public boolean timedOut;
        public String result;
        public String errorCode;
        public String errorMsg;
        /**
         * Guards finished, timedOut and the stored values. await and both setters synchronize on
         * it.
         */
        public final Object lock = new Object();

        private UploadWaiter() {
        }

        public void await() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                synchronized (lock) {
                    try {
                        // Checking finished first avoids waiting the full 60 s for a notify that
                        // already happened.
                        if (!finished) {
                            // This is a single timed wait, not a loop. An interrupt, which is
                            // swallowed below, or a spurious wakeup ends it early, and that counts
                            // as a timeout if nothing has finished.
                            lock.wait(60000L);
                        }
                    } catch (Exception e) {
                    }
                    // Setting timedOut while still holding the lock turns any later setResult or
                    // setError into a no-op.
                    if (!finished) {
                        timedOut = true;
                    }
                }
            }
        }

        public boolean isTimedOut() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue() : timedOut;
        }

        public boolean isSuccess() {
            boolean success = true;
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                success = (Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this});
            } else if (!finished || result == null) {
                success = false;
            }
            return success;
        }

        public void setResult(String result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
            } else {
                synchronized (lock) {
                    if (!timedOut) {
                        finished = true;
                        this.result = result;
                        lock.notifyAll();
                    }
                }
            }
        }

        /**
         * Marks the wait finished but leaves result null, so isSuccess reports failure.
         */
        public void setError(String errorCode, String errorMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
            } else {
                synchronized (lock) {
                    if (!timedOut) {
                        finished = true;
                        this.errorCode = errorCode;
                        this.errorMsg = errorMsg;
                        lock.notifyAll();
                    }
                }
            }
        }

        /**
         * Reads without the lock. upload calls it only after await has reacquired the lock, so it
         * sees what a setter wrote under that lock.
         */
        public String getResult() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : result;
        }
    }
}
