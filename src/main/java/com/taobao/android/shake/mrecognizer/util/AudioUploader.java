/*
 * Uploads an audio file through FileUploadMgr and turns its asynchronous callbacks into a blocking
 * call. uploadAudio queues the task, then waits on a private UploadWaiter that the listener's
 * finish or failure callback releases, and returns the reply string or null.
 */
package com.taobao.android.shake.mrecognizer.util;

import android.os.Handler;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;

public class AudioUploader {

    public String uploadAudio(String filePath, String fileName, final String token, final Handler bgThread) {
        // data
        mtopsdk.mtop.upload.domain.b uploadFileInfo = new mtopsdk.mtop.upload.domain.b();
        uploadFileInfo.a(fileName);
        uploadFileInfo.b(filePath);

        // Created before addTask, so a callback that fires before await still records its outcome
        // and await then returns at once.
        final UploadWaiter controller = new UploadWaiter();

        FileUploadMgr.getInstance().addTask(uploadFileInfo, new FileUploadBaseListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onFinish(mtopsdk.mtop.upload.domain.b fileInfo, String ret) {
                controller.finish(ret);
            }

            @Override
            public void onError(String fileKey, String errorCode, String errorMsg) {
                controller.fail(errorCode, errorMsg);
            }

            @Override
            public void onFinish(String ret) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
            }
        }, false);

        // Blocks the calling thread for up to 60 seconds. Null is returned on timeout, on failure,
        // and when the finish callback delivered a null reply.
        controller.await();
        if (controller.isTimedOut()) {
            return null;
        } else {
            if (controller.isSuccess()) {
                return controller.getResult();
            } else {
                return null;
            }
        }
    }

    /**
     * 等待上传回调，最多等待60秒
     */
    private class UploadWaiter {
        private boolean finished;
        private boolean timedOut;
        private String result;
        private String errorCode;
        private String errorMessage;
        private final Object lock = new Object();

        /**
         * Waits only if no outcome has arrived yet; an interrupt or other exception from wait is
         * swallowed. If nothing has finished when the wait ends, timedOut is set under the lock,
         * after which finish and fail return without effect, so a late callback cannot change the
         * outcome.
         */
        public void await() {
            synchronized (lock) {
                try {
                    if (!finished) {
                        lock.wait(60 * 1000);
                    }
                } catch (Exception ignored) {

                }
                if (!finished) {
                    timedOut = true;
                }
            }
        }

        public boolean isTimedOut() {
            return timedOut;
        }

        public boolean isSuccess() {
            // fail also sets finished but leaves result null, so a failed upload reports false
            // here.
            return finished && result != null;
        }

        public void finish(String result) {
            synchronized (lock) {
                if (timedOut) {
                    return;
                }
                finished = true;
                this.result = result;
                lock.notifyAll();
            }
        }

        public void fail(String message, String errorMessage) {
            synchronized (lock) {
                if (timedOut) {
                    return;
                }
                finished = true;
                this.errorCode = message;
                this.errorMessage = errorMessage;
                lock.notifyAll();
            }
        }

        public String getResult() {
            return result;
        }
    }
}
