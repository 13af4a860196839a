/*
 * Turns a failed upload's UploadException into side effects: logging, switching the shared
 * fallback upload URL, reporting through FileUploadPointer, showing a Toast, or clearing the
 * storage path. handle tests the error code first (997, 65440, 65445 or no network, 410), then
 * substrings of the message. Only the first matching branch runs, so branch order decides the
 * outcome. Toasts are built inside Runnables posted to UIHandler, and the ENOSPC cleanup runs on a
 * ThreadPoolManager2 worker. An exception that matches no branch is only logged.
 */
package com.alibaba.mobileim.upload.im.exception;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.upload.FileUploadPointer;
import com.alibaba.mobileim.upload.im.IMUploadRequest;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.sharkupload.core.exception.UploadException;
import com.alibaba.sharkupload.core.exception.UploadExceptionHandler;
import com.alibaba.sharkupload.core.netstatus.NetworkStatusProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.UIHandler;

import java.io.File;

import app.core.ThreadPoolManager2;
import app.core.LogFacade;

public class IMUploadExceptionHandler implements UploadExceptionHandler {
    // fallback upload url, kept on https
    public static final String DEGREE_URL_HTTP = "https://upload-service.example/ul";
    // upload url by ip, used when the host cannot be resolved
    public static final String DEGREE_URL_IP = "https://203.0.113.10/ul";

    @Override
    public void handle(UploadException e) {
        // If the class hook is set, the call and the exception are forwarded through ipc$dispatch
        // and none of the handling below runs.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handle.(Lcom/alibaba/sharkupload/core/exception/UploadException;)V", new Object[]{this, e});
        }
        else {
            // A null exception is logged and ignored, so no branch below can see a null e.
            if (e == null) {
                LogFacade.getInstance().e("IMUpload", "e is null!");
                return;
            }
            if (e != null) {
                LogFacade.getInstance().e("IMUpload", e.toString());
            }
            // msg may be null or empty; every message-based branch checks TextUtils.isEmpty first,
            // so such an exception can only match the code and network branches.
            String msg = e.getMessage();

            // 997 is the code this branch logs as a socket timeout; later reads of the static
            // degreeUploadUrl get DEGREE_URL_HTTP.
            if (e.getCode() == 997) {
                LogFacade.getInstance().info("IMUpload", "上传超时 SOCKET_TIME_OUT，降级https为http");
                IMUploadRequest.degreeUploadUrl = DEGREE_URL_HTTP;
            } else if (e.getCode() == 65440) {
                // 65440 only shows a hard-coded Toast saying the file is missing or has length 0;
                // nothing is reported to FileUploadPointer.
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                        }
                        else {
                            Toast.makeText(SysUtil.getApplication(), "文件不存在或者长度为0", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else if (e.getCode() == 65445 || NetworkStatusProvider.getCurrentStatus() == NetworkStatusProvider.NetworkStatus.STATUS_NONET) {
                // Entered for code 65445, or for any code other than 997 and 65440 while the
                // device reports no network; for example an offline 410 or ENOSPC failure shows
                // this network Toast and skips its own branch.
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                        }
                        else {
                            Toast.makeText(SysUtil.getApplication(), R.string.upload_network_error, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else if (e.getCode() == 410) {
                // 410 is also the code IMRetryPolicy reports when a token refresh fails; the
                // expiry is recorded before the reboot-needed Toast is posted.
                FileUploadPointer.getInstance().pointToken();
                LogFacade.getInstance().info("IMUpload", "文件上传 token过期");
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                        }
                        else {
                            Toast.makeText(SysUtil.getApplication(), R.string.upload_failed_need_reboot, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(msg) && msg.contains("ENOSPC")) {
                // ENOSPC may appear anywhere in the message; this report receives the whole
                // exception, while the later branches pass only the message or nothing.
                FileUploadPointer.getInstance().pointENOSPC(e);
                LogFacade.getInstance().info("IMUpload", "文件上传 ENOSPC手机空间不足或者单个文件数量超出系统限制");
                String imageCacheDir = StorageConfig.getFilePath();
                // Nothing is scheduled, and no Toast shown, when the storage path is empty or does
                // not exist.
                if (!TextUtils.isEmpty(imageCacheDir) && new File(imageCacheDir).exists()) {
                    ThreadPoolManager2.getInstance().execute(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("run.()V", new Object[]{this});
                            }
                            else {
                                // Runs on the pool thread: the Toast is posted through UIHandler,
                                // and the delete below goes ahead without waiting for it.
                                UIHandler.post(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange change = $ipChange;
                                        if (change != null) {
                                            change.ipc$dispatch("run.()V", new Object[]{this});
                                        }
                                        else {
                                            Toast.makeText(SysUtil.getApplication(), R.string.upload_failed_need_wait, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                // The path is read again at run time instead of reusing
                                // imageCacheDir; File.delete returns false rather than throwing
                                // when it cannot remove the path, and removes a directory only
                                // when it is empty.
                                final File file = new File(StorageConfig.getFilePath());
                                file.delete();
                            }
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(msg) && msg.contains("Connection reset by peer")) {
                // A reset connection is reported with its message and then sets DEGREE_URL_HTTP,
                // the same value the 997 branch writes.
                FileUploadPointer.getInstance().pointSSL(msg);
                LogFacade.getInstance().info("IMUpload", "文件上传 Connection reset by peer");
                IMUploadRequest.degreeUploadUrl = DEGREE_URL_HTTP;
            } else if (!TextUtils.isEmpty(msg) && msg.contains("No address associated with hostname")) {
                // A hostname lookup failure switches degreeUploadUrl to DEGREE_URL_IP, whose host
                // is a numeric address.
                FileUploadPointer.getInstance().pointDNS(msg);
                LogFacade.getInstance().info("IMUpload", "文件上传 No address associated with hostname");
                IMUploadRequest.degreeUploadUrl = DEGREE_URL_IP;
            } else if (!TextUtils.isEmpty(msg) && msg.contains("/dev/null/")) {
                // Matched on the substring /dev/null/ in the message; the Toast asks the user to
                // reinstall.
                FileUploadPointer.getInstance().pointDevNull();
                LogFacade.getInstance().info("IMUpload", "文件上传 /dev/null/");
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                        }
                        else {
                            Toast.makeText(SysUtil.getApplication(), R.string.upload_failed_need_reinstall, Toast.LENGTH_LONG).show();
                        }

                    }
                });
            } else if (!TextUtils.isEmpty(msg) && msg.contains("ENOTDIR")) {
                // ENOTDIR is checked last, so a message that also contains ENOSPC or another
                // earlier pattern never reaches this branch.
                FileUploadPointer.getInstance().pointENOTDIR();
                LogFacade.getInstance().info("IMUpload", "文件上传 ENOTDIR");
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("run.()V", new Object[]{this});
                        }
                        else {
                            Toast.makeText(SysUtil.getApplication(), R.string.upload_failed_sdcard_error, Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        }

    }

    /**
     * When this static hook is non-null, handle forwards its call through ipc$dispatch and skips
     * its own body; each anonymous Runnable above has its own hook field that works the same way.
     */
    public static transient volatile IpChange $ipChange;
}
