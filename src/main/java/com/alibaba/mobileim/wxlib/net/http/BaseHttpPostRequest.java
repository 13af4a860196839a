/*
 * Sends an HTTP POST to the inherited url, and either returns the response body as bytes or hands
 * it to an IWxCallback as a UTF-8 string. execute picks the multipart upload path whenever
 * fileParams is set, and the url-encoded form path otherwise. Both paths strip the query string to
 * name a monitoring counter, report the status code to AppMonitorWrapper, and retry a failed
 * attempt once through doUploadHttpPost. The mIsRetried flag is private instance state shared by
 * both paths, so an instance retries at most once over its lifetime. The constructors always add
 * an appId entry to params, creating the map if it is null.
 */
package com.alibaba.mobileim.wxlib.net.http;

import android.os.SystemClock;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.HttpConnectionFactory;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseHttpPostRequest extends BaseHttpRequest {

    private static final String TAG = "BaseHttpPostRequest";
    private final String charset = "UTF-8";
    /**
     * Multipart delimiter: each part opens with "--" plus this value, and the body ends with it
     * followed by "--". createConnection advertises it in the Content-Type header, so the two must
     * stay identical.
     */
    private final String BOUNDARY = "-------HTTPPOST";
    /**
     * url参数
     */
    public Map<String, String> params;
    /**
     * 图片地址参数即要被上传的文件
     */
    public Map<String, String> fileParams;
    /**
     * Set just before the single retry and never cleared, so any later failure on the same
     * instance goes to onError (with a callback) or returns null without retrying.
     */
    private boolean mIsRetried;
    /**
     * When this static hook is non-null, every method forwards its call and arguments to it and
     * returns what it returns, instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * No callback is passed, so execute returns the response bytes rather than delivering them
     * through onSuccess.
     */
    public BaseHttpPostRequest(Map<String, String> params, String url) {
        super(null, url);
        this.params = params;
        appendAppid(this.params);
    }

    /**
     * values are form fields. bitmaps maps each multipart field name to a local file path, and
     * that path is also sent as the part's filename.
     */
    public BaseHttpPostRequest(Map<String, String> values, Map<String, String> bitmaps,
                               IWxCallback callback, String url) {
        super(callback, url);
        this.params = values;
        this.fileParams = bitmaps;
        appendAppid(this.params);
    }

    @Override
    public byte[] execute() {
        if ($ipChange != null) {
            return (byte[]) $ipChange.ipc$dispatch("execute.()[B", new Object[]{this});
        }
        // A non-null fileParams, even an empty one, selects the upload path; createConnection then
        // falls back to the url-encoded content type for it.
        if(fileParams!=null){
            return doUploadHttpPost();
        }
        else {
            return doHttpPostDefault();
        }
    }

    private void appendAppid(Map<String, String> params) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("appendAppid.(Ljava/util/Map;)V", new Object[]{this, params});
            return;
        }
        // Only the null case replaces the field. A supplied map is modified in place, so the
        // caller sees the added appId entry. Because of this entry, params is non-empty after
        // construction, which lets both send paths write a body.
        if (params == null) {
            params = new HashMap<String, String>();
            this.params = params;
        }
        params.put("appId", SysUtil.getAppId() + "");
    }

    public byte[] doHttpPostDefault() {
        if ($ipChange != null) {
            return (byte[]) $ipChange.ipc$dispatch("doHttpPostDefault.()[B", new Object[]{this});
        }
        WxLog.d(TAG, "doUploadHttpPost");
        SystemClock.elapsedRealtime();
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedReader br = null;
        byte[] result = null;

        DataOutputStream dos = null;
        int httpCode = 0;
        String response = "";
        String paramsStr = "";
        String monitorUrl;
        try {
            URL ul=new URL(url);
            // Unlike createConnection, this path sets no Content-Type or Keep-Alive header itself.
            conn = HttpConnectionFactory.create(ul);

            conn.setConnectTimeout(5 * 1000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            int n = url.indexOf("?");
            String postUrl;
            if (n == -1) {
                postUrl = url;
            } else {
                postUrl = url.substring(0, n);
            }

            MonitorUrl tmpUrl = getMonitorUrl(postUrl);
            monitorUrl = tmpUrl.url;
            // One counter tick per attempt, so a request that is retried is counted twice.
            AppMonitorWrapper.counterCommit("Core", "http", monitorUrl, 1);
            if (params != null && params.size() > 0) {
                paramsStr = getPostDataString(params);
                // getBytes without a charset uses the platform default; URL-encoded text is plain
                // ASCII, so the bytes match a UTF-8 encoding.
                byte[] bytes = paramsStr.getBytes();
                dos = new DataOutputStream(conn.getOutputStream());
                dos.write(bytes);
                dos.flush();
                dos.close();
            }
            // Only 200 counts as success here and below, so any other 2xx code takes the error
            // branch and leads to a retry.
            httpCode = conn.getResponseCode();
            if(httpCode==HttpURLConnection.HTTP_OK){
                AppMonitorWrapper.alarmCommitSuccess("Core", "http", monitorUrl);
            }else{
                AppMonitorWrapper.alarmCommitFail("Core", "http", monitorUrl,
                        String.valueOf(httpCode), conn.getResponseMessage());
            }
            if (httpCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                // With a callback, the body is read line by line and joined without line breaks,
                // then delivered through onSuccess, and null is returned. The early return skips
                // the retry block below, while finally still disconnects and closes the streams.
                if (callback != null) {
                    br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String line = br.readLine();
                    StringBuilder sb = new StringBuilder();
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                    if (SysUtil.isDebug()) {
                        WxLog.d(TAG, sb.toString());
                    }
                    callback.onSuccess(sb.toString());
                    return null;
                } else {

                    // Without a callback, the raw bytes are copied in 1024-byte chunks and become
                    // the return value.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    result = baos.toByteArray();
                    baos.close();
                    if (SysUtil.isDebug()) {
                        WxLog.d(TAG, new String(result));
                    }
                }
            } else {
                // the response body is read for the error message
                is = conn.getErrorStream();
                // The error body is kept in response only so that it can be included in an onError
                // message.
                br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = br.readLine();
                StringBuilder sb = new StringBuilder();
                while (line != null) {
                    sb.append(line);
                    line = br.readLine();
                }
                response = sb.toString();
                WxLog.w(TAG, "url:" + url + " httpCode:" + httpCode);
                result = null;

            }
        } catch (Exception ex) {
            // Any failure, such as a malformed url or a read error, is only logged and becomes a
            // null result, which the retry logic below treats as a failed attempt.
            WxLog.w(TAG, ex.toString());
            result = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            }

        }

        // With a callback, this is reached only after a failure, since success returns inside the
        // try. The first failure retries once through doUploadHttpPost. When the flag is already
        // set, onError gets the status (0 if no response arrived), the error body and the encoded
        // form.
        if (callback != null) {
            if (!mIsRetried) {
                mIsRetried = true;
                WxLog.d(TAG, "doUploadHttpPost retry");
                result = doUploadHttpPost();
            } else {
                String msg = httpCode + " " + response + "request " + paramsStr;
                callback.onError(httpCode, msg);
            }
        } else {
            // Without a callback, a null result marks failure; the single retry's bytes, or its
            // null, become the return value.
            if (result == null && !mIsRetried) {
                mIsRetried = true;
                WxLog.d(TAG, "doUploadHttpPost retry");
                result = doUploadHttpPost();
            }
        }

        return result;
    }

    /**
     * Joins entries with "&" after URL-encoding both key and value as UTF-8, in map iteration
     * order, e.g. {q: "a b", n: "1"} can give "q=a+b&n=1". An empty map yields an empty string.
     */
    private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException{
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getPostDataString.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, params});
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for(Map.Entry<String, String> entry : params.entrySet()){
            if (first) {
                first = false;
                }
            else {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    public byte[] doUploadHttpPost() {
        if ($ipChange != null) {
            return (byte[]) $ipChange.ipc$dispatch("doUploadHttpPost.()[B", new Object[]{this});
        }
        WxLog.d(TAG, "doUploadHttpPost");
        HttpURLConnection conn = null;
        byte[] result = null;
        InputStream is = null;
        BufferedReader br = null;
        DataOutputStream out = null;
        int httpCode = 0;
        String monitorUrl;
        try {
            conn = createConnection();
            int n = url.indexOf("?");
            String postUrl;
            if (n == -1) {
                postUrl = url;
            } else {
                postUrl = url.substring(0, n);
            }
            MonitorUrl tmpUrl = getMonitorUrl(postUrl);
            monitorUrl = tmpUrl.url;
            AppMonitorWrapper.counterCommit("Core", "http", monitorUrl, 1);
            // appendAppid keeps params non-empty for constructed instances. If the public map is
            // later emptied, no body is written at all, files included.
            if (params != null && params.size() > 0) {
                // This holds the form fields. Each file's part header and raw bytes are appended
                // after it, in fileParams iteration order.
                StringBuffer sb = getRequestData(params, fileParams, null);
                byte[] bytes = sb.toString().getBytes();
                out = new DataOutputStream(conn.getOutputStream());
                out.write(bytes);
                if (fileParams != null && fileParams.size() > 0) {
                    for (Map.Entry<String, String> entry : fileParams
                            .entrySet()) {
                        StringBuffer header = new StringBuffer();
                        // Each file part is a CRLF, the delimiter line, a Content-Disposition
                        // naming the field with the path as filename, a Content-Type derived from
                        // the path's suffix, a blank line, and then the file's bytes.
                        header.append("\r\n")
                                .append("--")
                                .append(BOUNDARY)
                                .append("\r\n");
                        header.append("Content-Disposition: form-data; name=\""
                                + entry.getKey() + "\"; filename=\""
                                + entry.getValue() + "\"\r\n");
                        header.append("Content-Type:"
                                + getContentType(getSuffix(entry.getValue()))
                                + "\r\n\r\n");
                        out.write(header.toString().getBytes());
                        // The map value is opened as a local file path. A missing file throws,
                        // which the outer catch turns into a null result and then a retry.
                        DataInputStream dis = new DataInputStream(
                                new FileInputStream(entry.getValue()));
                        try {
                            int read;
                            byte[] bufferOut = new byte[1024];
                            while ((read = dis.read(bufferOut)) != -1) {
                                out.write(bufferOut, 0, read);
                            }
                        } finally {
                            dis.close();
                        }
                    }

                    // The closing delimiter carries a trailing "--". It is written only when files
                    // were appended, since a url-encoded body needs none.
                    byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n")
                            .getBytes();
                    out.write(endData);
                }
                out.flush();
                out.close();
            }
            httpCode = conn.getResponseCode();
            if(httpCode==HttpURLConnection.HTTP_OK){
                AppMonitorWrapper.alarmCommitSuccess("Core", "http", monitorUrl);
            }else {
                AppMonitorWrapper.alarmCommitFail("Core", "http", monitorUrl,
                        String.valueOf(httpCode), conn.getResponseMessage());
            }
            if (httpCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                if (callback != null) {
                    br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String line = br.readLine();
                    StringBuilder sb = new StringBuilder();
                    while (line != null) {
                        sb.append(line);
                        line = br.readLine();
                    }
                    if (SysUtil.isDebug()) {
                        WxLog.d(TAG, sb.toString());
                    }
                    callback.onSuccess(sb.toString());
                    return null;
                } else {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    result = baos.toByteArray();
                    baos.close();
                    if (SysUtil.isDebug()) {
                        WxLog.d(TAG, new String(result));
                    }
                }
            } else {
                // Unlike the default path, the error body is not read here, so onError below
                // receives an empty message.
                WxLog.w(TAG, "url:" + url + " httpCode:" + httpCode);
                result = null;
            }
        } catch (Exception ex) {
            WxLog.w(TAG, ex.toString());
            result = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    WxLog.e(TAG, e.getMessage(), e);
                }
            }

        }

        // Same retry rule as doHttpPostDefault: the first failure recurses once. Because the flag
        // is then set, the recursive call cannot retry again and, with a callback, ends in
        // onError.
        if (callback != null) {
            if (!mIsRetried) {
                mIsRetried = true;
                WxLog.d(TAG, "doUploadHttpPost retry");
                result = doUploadHttpPost();
            } else {
                String msg = "";
                callback.onError(httpCode, msg);
            }
        } else {
            if (result == null && !mIsRetried) {
                mIsRetried = true;
                WxLog.d(TAG, "doUploadHttpPost retry");
                result = doUploadHttpPost();
            }
        }

        return result;
    }

    private HttpURLConnection createConnection() throws Exception {
        if ($ipChange != null) {
            return (HttpURLConnection) $ipChange.ipc$dispatch("createConnection.()Ljava/net/HttpURLConnection;", new Object[]{this});
        }
        // The url string is passed straight to the factory. The 5-second limit covers connecting
        // only; no read timeout is set here.
        HttpURLConnection conn = HttpConnectionFactory.create(url);
        conn.setConnectTimeout(5 * 1000);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        // The Content-Type must match the body getRequestData builds: multipart with the shared
        // boundary when files exist, url-encoded otherwise.
        if (fileParams != null && fileParams.size() > 0) {
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);
        } else {
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
        }
        return conn;
    }

    private String getContentType(String suffix) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getContentType.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, suffix});
        }
        // Unknown or empty suffixes fall back to the same type as jpg and jpeg. Matching is
        // case-sensitive, so "PNG" takes the fallback.
        String contentType = "image/jpep";
        if ("jpg".equals(suffix) || "jpeg".equals(suffix)) {
            contentType = "image/jpep";
        } else if ("png".equals(suffix)) {
            contentType = "image/png";
        } else if ("amr".equals(suffix)) {
            contentType = "application/octet-stream";
        } else if ("zip".equals(suffix)) {
            contentType = "application/zip";
        }
        return contentType;
    }

    private String getSuffix(String filename) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getSuffix.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, filename});
        }
        String suffix = "";
        // Takes the text after the last dot: "/sdcard/a.b/pic.png" gives "png", while "pic." and
        // "pic" give an empty string.
        int pos = filename.lastIndexOf('.');
        if (pos != -1 && (pos + 1) < filename.length()) {
            suffix = filename.substring(pos + 1);
        }
        return suffix;
    }

    private StringBuffer getRequestData(Map<String, String> params,
                                        Map<String, String> fileParams, String encode) {
        if ($ipChange != null) {
            return (StringBuffer) $ipChange.ipc$dispatch("getRequestData.(Ljava/util/Map;Ljava/util/Map;Ljava/lang/String;)Ljava/lang/StringBuffer;", new Object[]{this, params, fileParams, encode});
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // Form fields become multipart parts only when both maps are non-empty. Otherwise they
            // are url-encoded.
            if (params != null && params.size() > 0 && fileParams != null
                    && fileParams.size() > 0) {
                for (Map.Entry entry : params.entrySet()) {
                    // Each field part is a CRLF, "--" plus BOUNDARY, a CRLF, a Content-Disposition
                    // with the field name, a blank line, and then the value unencoded. No closing
                    // delimiter is added here.
                    stringBuffer.append("\r\n")
                            .append("--")
                            .append(BOUNDARY)
                            .append("\r\n");
                    stringBuffer.append("Content-Disposition: form-data; name=\""
                            + (String) entry.getKey() + "\"\r\n\r\n");
                    stringBuffer.append((String) entry.getValue());
                }
            } else {
                try {
                    // Keys are appended as is and only values are URL-encoded. Each pair gets a
                    // trailing "&" that is removed after the loop, e.g. {a: "1", b: "x y"} gives
                    // "a=1&b=x+y". A null params map throws here, is printed, and leaves the
                    // buffer empty.
                    for (Map.Entry entry : params.entrySet()) {
                        stringBuffer.append(entry.getKey()).append("=")
                                .append(URLEncoder.encode((String) entry.getValue(), charset))
                                .append("&");
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // File part headers and contents are written by the caller, one file after another.
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

}
