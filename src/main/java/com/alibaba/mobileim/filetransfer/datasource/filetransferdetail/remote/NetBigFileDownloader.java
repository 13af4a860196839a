/*
 * Downloads one remote file over HTTP(S) into a local file, or into an in-memory buffer when no
 * destination path is given. When the file already holds bytes, it resumes from them with a Range
 * request. execute runs requestBigResource, which calls internalRequestResource at most twice, one
 * second apart, until an attempt returns true. Each attempt opens a connection, picks the write
 * offset from the response code and parseContentLength, then copies the body in chunks. Along the
 * way it reports progress, pause, cancel, errors and success through the
 * NetRequestBigDownloaderCallback given to the constructor. The stop and cancel flags, set from
 * outside, are checked once per chunk, and mIsRetried makes later attempts reopen the file that
 * the previous attempt's cleanup closed.
 */
package com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote;

import android.text.TextUtils;

import com.alibaba.mobileim.filetransfer.utils.FileTransferUtils;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.alibaba.mobileim.wxlib.net.http.BaseHttpRequest;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

import tb.fk;

/**
 * Passes the callback and the parameter-extended url to BaseHttpRequest; the url field read by
 * requestBigResource comes from there.
 */
public class NetBigFileDownloader extends BaseHttpRequest {


    /**
     * Receives the body only when the destination path is empty; otherwise bytes go through bos
     * into randomFile.
     */
    private ByteArrayOutputStream mResult;
    /**
     * Byte offset reached in the whole file, starting at the existing file length on resume; it is
     * the numerator of every progress percentage and is reset to 0 on a 200 response, cancel, lost
     * file and success.
     */
    private long   mCurrentPos;
    private File mDestFile;

    /**
     * 下载过程中文件不存在
     */
    public static final int ERR_FILE_NOT_EXIST_DURING_DOWNLOAD = -3;
    /**
     * 手机空间不足，无法保存文件
     */
    public static final int ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD = -4;
    /**
     * Opened in "rwd" mode, so each write reaches the storage device before returning; bos wraps
     * its channel, and both are closed at the end of each attempt.
     */
    private RandomAccessFile randomFile;
    private BufferedOutputStream bos  = null;
    private String fileName = null;
    private String wxContext = null;
    private String unqId = null;
    private NetRequestBigDownloaderCallback downloadCallback;
    /**
     * Read once per chunk in the copy loop, after the chunk is written, so a pause keeps
     * everything already read.
     */
    private boolean isStop;
    /**
     * Read once per chunk before writing; when set, the partial file is deleted, so a later
     * download begins at byte 0.
     */
    private boolean isCancel;
    /**
     * When this hook is set, every method of the class forwards its call to it with the method
     * signature and arguments and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public boolean isStop() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("isStop.()Z",new Object[]{this})).booleanValue();
        }
        return isStop;
    }

    public void setStop(boolean isStop) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setStop.(Z)V",new Object[]{this, new Boolean(isStop)});
            return;
        }
        this.isStop = isStop;
    }

    public boolean isCancel() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("isCancel.()Z",new Object[]{this})).booleanValue();
        }
        return isCancel;
    }

    public void setCancel(boolean isCancel) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setCancel.(Z)V",new Object[]{this, new Boolean(isCancel)});
            return;
        }
        this.isCancel = isCancel;
    }

    /**
     * False for the first attempt; the finally block sets it, so the second attempt reopens the
     * file and reports its exception through onError.
     */
    private boolean mIsRetried;
    private final static String TAG = "@ft";
    private final static String HTTP_TIME_TAG = "http_time";

    private static String appendParams(String url, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (String)ipChange.ipc$dispatch("appendParams.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;",new Object[]{url, params});
        }
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (!TextUtils.isEmpty(entry.getValue())) {

                    try {
                        sb.append("&").append(entry.getKey()).append("=")
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        MessageLog.e("WxException", e.getMessage(), e);
                    }
                }

            }
        }
        return sb.toString();

    }

    private String mDestFilePath;

    /**
     * @param unqId          请求的唯一Id
     * @param url            请求的url
     * @param destFilePath   下载文件的保存路径
     * @param params         请求时所带的参数
     * @param callback       callback,接收到网络返回结果时回调
     *
     */
    public NetBigFileDownloader(String wxContext, String fileId, String unqId, String url, String destFilePath, Map<String, String> params,
                                NetRequestBigDownloaderCallback callback) {
        super(callback, appendParams(url, params));
        this.mResult = new ByteArrayOutputStream();
        this.mCurrentPos = 0;
        downloadCallback = callback;
        this.mDestFilePath = destFilePath;
        // Built even for an empty path; the copy loop and the success check use it to notice the
        // file disappearing mid-download.
        this.mDestFile = new File(mDestFilePath);
        this.wxContext = wxContext;
        this.unqId = unqId;
        // With a destination path, the file is opened right away, and "rwd" mode creates it if
        // absent; a FileNotFoundException is only logged and leaves randomFile and bos null.
        if(!TextUtils.isEmpty(destFilePath)) {
            StorageConfig.getFilePath();

            try {
                randomFile = new RandomAccessFile(destFilePath, "rwd");
                bos = new BufferedOutputStream(Channels.newOutputStream(randomFile.getChannel()));
            } catch (FileNotFoundException e) {
                MessageLog.e("WxException", e.getMessage(), e);
            }
        }

    }


    /**
     * Always returns null: the bytes end up in the file or mResult, and the outcome reaches the
     * caller only through the callback.
     */
    @Override
    public byte[] execute() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (byte[])ipChange.ipc$dispatch("execute.()[B",new Object[]{this});
        }
        requestBigResource();
        return null;
    }


    /**
     * onProgress and onPaused receive a percentage of the full file from 0 to 100, onCancel
     * receives -1, and onError and onSuccess come from IWxCallback.
     */
    public interface NetRequestBigDownloaderCallback extends IWxCallback {
        void onProgress(NetBigFileDownloader downloader, int progress);
        void onPaused(NetBigFileDownloader downloader, int progress);
        void onCancel(NetBigFileDownloader downloader, int progress);
    }

    public boolean requestBigResource() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("requestBigResource.()Z",new Object[]{this})).booleanValue();
        }
        // One retry: an attempt that returns false (empty url or exception) is followed by a
        // one-second sleep and a second attempt, and a second false returns false. An interrupted
        // sleep is only logged.
        int retryCount = 1;
        while (!internalRequestResource(url)) {
            if (retryCount > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    MessageLog.e("WxException", e.getMessage(), e);
                }
                retryCount -=  1;
                continue;
            }
            return false;
        }

        // A true attempt also covers pause, cancel, 404 and space errors already reported through
        // the callback; the 404 path nulls randomFile, so this check turns it into false.
        if(randomFile==null){
            return false;
        }
        // randomFile was already closed by the attempt's finally block, and closing it again does
        // nothing; an IOException here yields false.
        try {
            randomFile.close();
        } catch (IOException e) {
            MessageLog.e("WxException", e.getMessage(), e);
            return false;
        }
        return true;
    }

    /**
     * Returns true whenever the outcome was handed to the callback or the body was copied, and
     * false only on an empty url or an exception, which makes requestBigResource retry.
     */
    private boolean internalRequestResource(String requestUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("internalRequestResource.(Ljava/lang/String;)Z",new Object[]{this, requestUrl})).booleanValue();
        }
        MessageLog.v(HTTP_TIME_TAG, "internalRequestResource begin, url:" + requestUrl);
        if(TextUtils.isEmpty(requestUrl)){
            return false;
        }
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        long contentLength;
        String conection_point = null;
        int conCode = 0;
        try {
            // The previous attempt's finally block closed randomFile and bos, so a retry must
            // reopen them before writing.
            if (mIsRetried && !TextUtils.isEmpty(mDestFilePath)) {
                randomFile = new RandomAccessFile(mDestFilePath, "rwd");
                bos = new BufferedOutputStream(Channels.newOutputStream(randomFile.getChannel()));
            }
            URL url = new URL(requestUrl.trim());
            // The monitoring key is built from the url without its query string, so requests for
            // the same path with different parameters count under one point.
            int index = requestUrl.indexOf("?");
            if(index==-1){
                conection_point = getMonitorUrl(requestUrl).url;
            }else{
                conection_point = getMonitorUrl(requestUrl.substring(0,index)).url;
            }
            AppMonitorWrapper.counterCommit("Core", "http", conection_point, 1.0);




            boolean connectSucess = false;
            if(!connectSucess){
                if(url.getProtocol().startsWith("https")){
                    urlConnection = (HttpsURLConnection) url
                            .openConnection();
                }else{
                    urlConnection = (HttpURLConnection) url.openConnection();
                }

                urlConnection.setRequestProperty("Content-Disposition",
                        "filename=\"" + fileName + "\"");
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestMethod("GET");
                connectSucess = true;

                // The file's current length becomes both the Range start and mCurrentPos. Since
                // the constructor's "rwd" open creates the file, a fresh download sends
                // "bytes=0-"; a 3,000,000-byte partial file sends "bytes=3000000-".
                if (mDestFile!=null && mDestFile.exists()) {
                    urlConnection.addRequestProperty("Range", "bytes=" + mDestFile.length() + "-");
                    mCurrentPos = mDestFile.length();
                }
            }

            if(requestUrl!=null && requestUrl.length()>0){
                conCode = urlConnection.getResponseCode();
            }

            String conMessage = urlConnection.getResponseMessage();
            // 200 means the whole file follows and 206 only the remainder. 404 ends the attempt
            // after onError without a retry, and any other code is recorded as a failure while the
            // body is still read.
            if (conCode == HttpURLConnection.HTTP_OK) {
                AppMonitorWrapper.alarmCommitSuccess("Core", "http", conection_point);
            } else if(conCode == HttpURLConnection.HTTP_PARTIAL){
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "is partial");
                }
            } else {


                if(conCode == 404){
                    randomFile = null;
                    if (downloadCallback != null) {
                        downloadCallback.onError(conCode,conMessage);
                    }
                    return true;

                }
                AppMonitorWrapper.alarmCommitFail("Core", "http", conection_point, String.valueOf(conCode),
                        urlConnection.getResponseMessage());
            }




            contentLength = -1;

            // When Content-Encoding mentions gzip, the body is read through GZIPInputStream;
            // otherwise the raw stream is taken just before the copy loop.
            if (!TextUtils.isEmpty(urlConnection.getContentEncoding())) {
                String contentEncoding = urlConnection.getContentEncoding().toLowerCase();
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf("gzip") >= 0) {
                    is = new GZIPInputStream(urlConnection.getInputStream());
                }
            }
            contentLength = urlConnection.getContentLength();

            long spaceLeft = -1;
            // Skipped without a callback. contentLength is cut to whole megabytes by integer
            // division and compared with spaceLeft+1. An unknown length (-1) or any body under 1
            // MiB passes; a 50 MiB body with spaceLeft 40 fails because 41 < 50.
            if(this.downloadCallback!=null) {
                spaceLeft = StorageUtil.getFreeSize();
                //文件大小是否超出空间大小
                if (spaceLeft != -1 && ((spaceLeft+1) < (contentLength / 1024 / 1024))) {
                    downloadCallback.onError(ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD, Env.getApplication().getString(R.string.ft_space_not_enough_clear_and_re_download));
                    return true;
                }
            }


            // Writing starts after the bytes already in the file, matching the Range offset
            // requested above. A 200 answer carries the whole body, so writing starts at 0.
            long seekpos = randomFile.length();
            if (conCode == HttpURLConnection.HTTP_OK) {
                seekpos = 0;
                mCurrentPos = 0;
                // Truncating drops the earlier partial bytes; without it, old bytes past the end
                // of a shorter new body would remain in the file.
                randomFile.setLength(0);
            }


            // total is the size of the whole file, not the remaining part, so progress on resume
            // starts above zero. It is 0 when no length can be parsed, which turns progress
            // callbacks off.
            float total = parseContentLength(conCode,urlConnection.getHeaderFields(), seekpos);
            randomFile.seek(seekpos);


            // Progress is reported every 200 KiB, or every 20 KiB on a bad network, or every
            // total/20 bytes (about each 5%) for files under 4 MiB. Example: total 2,000,000 gives
            // a pace of 100,000 bytes.
            int notifyPace = 1024 * 200;
            if (NetworkUtil.isBadNetworkStatus()) {
                notifyPace = 1024 * 20;
            } else if (total < 1024 * 1024 * 4) {
                notifyPace = (int) (total / 20);
            }

            if (is == null) {
                is = urlConnection.getInputStream();
            }

            //启动时回调一次进度监听
            if(downloadCallback != null && total > 0) {
                // total is a float, so this is float division; resuming at 3,000,000 of 4,000,000
                // reports 75 before any new byte is read.
                int currentProgress = (int) ((mCurrentPos / total) * 100);
                downloadCallback.onProgress(this, currentProgress);
            }


            byte[] buffer = null;
            if(downloadCallback != null){
                buffer = new byte[8192];
            }else{
                buffer = new byte[1024];
            }
            int len = 0;
            int tot = 0;
            while ((len = is.read(buffer)) != -1 ) {

                // After each read and before the chunk is written, three checks run in this order:
                // cancel, then the file deleted from outside, then a free size between 0 and 2.
                if(isCancel && downloadCallback!= null) {
                    mCurrentPos = 0;
                    if (mDestFile != null && mDestFile.exists()) {
                        mDestFile.delete();
                    }
                    downloadCallback.onCancel(this,-1);
                    return true;
                }

                // The file vanished during the download: mCurrentPos is reset, and the error code
                // tells the caller to download again from 0.
                if(!mDestFile.exists() && downloadCallback!= null) {
                    mCurrentPos = 0;
                    if (mDestFile != null && mDestFile.exists()) {
                        mDestFile.delete();
                    }
                    downloadCallback.onError(ERR_FILE_NOT_EXIST_DURING_DOWNLOAD, Env.getApplication().getString(R.string.ft_file_lost_and_re_download));
                    return true;
                }

                long spaceleft = StorageUtil.getFreeSize();
                if (0<=spaceleft && spaceleft < 2) {
                    downloadCallback.onError(ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD, Env.getApplication().getString(R.string.ft_space_not_enough_clear_and_re_download));
                    return true;
                }



                tot += len;

                if (TextUtils.isEmpty(mDestFilePath)) {
                    mResult.write(buffer, 0, len);
                } else {
                    bos.write(buffer, 0, len);
                }

                mCurrentPos += len;

                // Fires once at least notifyPace bytes have arrived since the last report, or when
                // the end of the file is reached; tot counts only bytes since that report.
                if (downloadCallback != null && total > 0 && (tot >= notifyPace || mCurrentPos >= total)) {
                    tot = 0;
                    int currentProgress = (int) ((mCurrentPos / total) * 100);
                    downloadCallback.onProgress(this, currentProgress);
                }

                // Checked after the chunk is written and counted, so the finally block's close
                // flushes it to the file and the next start resumes from that length.
                if(isStop && downloadCallback!=null){
                    int currentProgress = total > 0 ? (int) ((mCurrentPos / total) * 100) : 0;
                    downloadCallback.onPaused(this, currentProgress);
                    return true;
                }

            }
            // Flushing before the success check puts the last buffered bytes into the file before
            // the callback can read it.
            bos.flush();

            // onSuccess fires before the marker file for this destination is written with "a" as
            // its content.
            if(mDestFile!= null && mDestFile.exists() && null != mDestFilePath) {
                mCurrentPos = 0;
                downloadCallback.onSuccess(this,"success");
                FileUtil.writeFile(FileTransferUtils.getDestFileDownloadSuccessTagFile(mDestFilePath), "a".getBytes());
            }

            MessageLog.v(HTTP_TIME_TAG, "internalRequestResource end, url:" + requestUrl);
            return true;

        } catch (Exception e) {
            MessageLog.e("WxException", e.getMessage(), e);
            if(mIsRetried && downloadCallback != null){
                downloadCallback.onError(conCode, e.getMessage());
            }
        } finally {
            // bos is closed first so its buffered bytes are flushed into randomFile's channel
            // before the file, connection and stream are closed.
            try {
                if(bos!=null){
                    bos.close();
                }
            } catch (Exception e) {
            }

            try {
                if(randomFile!=null){
                    randomFile.close();
                }
            } catch (Exception e) {
            }

            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    MessageLog.e("WxException", e.getMessage(), e);
                }
            }

            MessageLog.v(HTTP_TIME_TAG, "doHttpRequestGet end, url:" + requestUrl);
            // Marks every later attempt as a retry, so it reopens the file first.
            if (!mIsRetried) {
                mIsRetried = true;

            }
        }
        return false;

    }

    /**
     * Returns the size of the whole file, or 0 when the headers do not give it, since every
     * exception is swallowed.
     */
    private long parseContentLength(int httpCode ,Map<String, List<String>> headers, long seekPos) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("parseContentLength.(ILjava/util/Map;J)J",new Object[]{this, new Integer(httpCode), headers, new Long(seekPos)})).longValue();
        }
        long total = 0;
        try {
            if(httpCode == HttpURLConnection.HTTP_OK) {  //没有进行断点续传
                String contentLengthStr = fk.b(headers, "Content-Length");
                total = Long.parseLong(contentLengthStr);
            }else if(httpCode == HttpURLConnection.HTTP_PARTIAL){//断点续传部分下载成功
                // From "bytes 1000-1999/5000" the part after the last '/' gives 5000. A "*" there
                // throws, and the method returns 0 without trying the fallback. With no
                // Content-Range, the remaining Content-Length plus seekPos is used, e.g. 4000 +
                // 1000 = 5000.
                String contentRange = fk.b(headers, "Content-Range");
                if(contentRange != null) {
                    int slashIndex = contentRange.lastIndexOf('/');
                    if(slashIndex != -1) {
                        String lengthStr = contentRange.substring(slashIndex + 1);
                        total = Long.parseLong(lengthStr);
                    }
                }
                if(total == 0) {
                    String contentLengthStr = fk.b( headers, "Content-Length");
                    total = Long.parseLong(contentLengthStr) + seekPos;
                }
            }
        } catch(Exception e) {
            //ignore
        }

        return total;
    }
    public static class DefaultTrustManager implements X509TrustManager {
        public static transient volatile IpChange $ipChange;

        public X509Certificate[] getAcceptedIssuers() {
            IpChange ipChange = $ipChange;
            if(ipChange!=null){
                return (X509Certificate[])ipChange.ipc$dispatch("getAcceptedIssuers.()[Ljava/security/cert/X509Certificate;",new Object[]{this});
            }
            return null;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            IpChange ipChange = $ipChange;
            if(ipChange!=null){
                ipChange.ipc$dispatch("checkClientTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V",new Object[]{this, chain, authType});
            }
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            IpChange ipChange = $ipChange;
            if(ipChange!=null){
                ipChange.ipc$dispatch("checkServerTrusted.([Ljava/security/cert/X509Certificate;Ljava/lang/String;)V",new Object[]{this, chain, authType});
            }
        }
    }
}
