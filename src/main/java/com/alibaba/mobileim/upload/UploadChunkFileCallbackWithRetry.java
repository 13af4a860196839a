/*
 * Drives a chunked file upload under a sign token: execute builds a FileChunkUpload from the
 * stored url, file, params and chunk position, with this object as its callback, and onError
 * decides whether to run it again. Code 410 records a token event and calls the base class retry.
 * Codes 997 and 205 rerun execute directly and share a single counter. Any other code, and 997
 * once the counter is spent, is logged, reported to monitoring and passed to the base onError.
 */
package com.alibaba.mobileim.upload;

import com.alibaba.mobileim.account.token.HttpWebTokenCallback;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.Map;

/**
 * a callback to upload file with chunk
 */
public class UploadChunkFileCallbackWithRetry extends HttpWebTokenCallback {
	public  static transient volatile IpChange $ipChange;
    private static final String TAG = "UploadWithRetry";
    private Map<String, String> mParams;
    private File mFile;
    private String mUrl;
    /**
     * Shared by 997 and 205; with the post-increment, a retry runs only while the value before the
     * increment is 0, 1 or 2, so there are at most three direct re-executes in total.
     */
    private int retryCount;
    private ChunkPosition chunkPosition;

    public UploadChunkFileCallbackWithRetry(String userId, String url, File file, Map<String, String> params,
                                       ChunkPosition chunkPosition, IWxCallback callback) {
        super(userId, WxConstant.WXAppTokenType.signToken, callback);
        this.chunkPosition = chunkPosition;
        this.mUrl = url;
        this.mFile = file;
        this.mParams = params;
    }

    @Override
    public void onError(final int code, final String info) {
    	if($ipChange != null){
    		$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this,new Integer(code),info});
    	}else{
    		// 410 leaves retryCount unchanged; how often retry repeats is decided by the base
    		// class.
    		if (code == 410) {//token 过期
                FileUploadPointer.getInstance().pointToken();
                super.retry();
                WxLog.d(TAG + UploadManager.TAG, "token expiress, start retry.");
            } else {
                if (code == 997) {
                    // After the third retry, a 997 falls through to the generic failure path
                    // below.
                    if (retryCount++ < 3) {
                        WxLog.w(TAG + UploadManager.TAG, "reconnect for " + retryCount);
                        execute();
                        return;
                    }
                } else if (code == 205) {
                    WxLog.d(TAG + UploadManager.TAG, "code >> " + code + "info >> " + info);
                    // Once the counter is spent, a 205 is neither retried nor passed on to
                    // super.onError.
                    if (retryCount++ < 3) {
                        execute();
                    }
                    return;
                }
                WxLog.d(TAG + UploadManager.TAG, "code >> " + code + "info >> " + info);

                WxLog.d("imagecky", "code >> " + code + "info >> " + info);
                // The failure is counted against the upload success ratio, and the error text is
                // handed to the DNS and SSL pointers before the base callback is told.
                AppMonitorWrapper.alarmCommitFail(UploadContants.MONITOR_MODULE, UploadContants.MONITOR_POINT_UPLOAD_SUCEESS_RATIO, "", "");
                FileUploadPointer.getInstance().pointDNS(info);
                FileUploadPointer.getInstance().pointSSL(info);
                super.onError(code, info);
            }
    	}
    }

    @Override
    public byte[] execute() {
    	if($ipChange != null){
    		return (byte[])$ipChange.ipc$dispatch("execute.()[B", new Object[]{this});
    	}else{
    		// Every call builds a fresh FileChunkUpload that reuses the same file, params and
    		// chunkPosition objects, and its byte[] result is returned as is.
    		return new FileChunkUpload(mAccount, mUrl, mFile, mParams, chunkPosition, this).upload();    
    	}
    }

    @Override
    public String getURL() {
    	if($ipChange != null){
    		return (String)$ipChange.ipc$dispatch("getURL.()Ljava/lang/String;", new Object[]{this});
    	}else{
    		return mUrl;
    	}
    }

}
