/*
 * Serves network calls that arrive from a bridge caller. request() normalises the method and body,
 * builds NetworkOptions, and passes them to executeRequest. executeRequest asks the prefetch
 * manager for a stored response on a background AsyncTask and falls back to a real call through
 * RVTransportService. The response stream comes back through StreamCallback to buildResponseMap,
 * which decodes it by the requested data type into a map of status, ok, data, statusText and
 * headers. downloadFile, uploadFileMultipart and uploadFile each check storage permission first
 * and report success or failure through a BridgeCallback.
 */
package com.alibaba.triver.alibaba.api.network;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import anetwork.channel.aidl.NetworkResponse;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.alibaba.api.network.NetworkOptions.Builder;
import com.alibaba.triver.alibaba.api.network.NetworkOptions.Type;
import com.alibaba.triver.basic.proxy.ILogNetworkPoint;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alibaba.triver.prefetch.http.HttpPrefetchManager;
import com.alibaba.triver.prefetch.http.HttpPrefetchRequest;
import com.alibaba.triver.prefetch.http.HttpPrefetchRequest.HttpPrefetchOptionData;
import com.alibaba.triver.utils.CommonUtils;
import com.uploader.export.UploaderGlobal;
import com.uploader.export.d;
import com.uploader.export.e;
import com.uploader.export.i;
import com.uploader.export.j;
import com.uploader.export.l;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.OrangeController;
import app.media.PreloadCallback;
import app.media.UploaderEnvironment;
import app.media.UploaderDependency;

/**
 * Only static members and two callback interfaces, so callers never create an instance and no
 * per-request state is kept between calls.
 */
public class NetworkApi {

    /**
     * Internal callback that receives the raw response. A statusCode of -1 with null stream and
     * null headers is what the IOException fallbacks in executeRequest send for a failed
     * connection.
     */
    private interface StreamCallback {
        void onResponse(int statusCode, InputStream responseStream, Map<String, String> headers);
    }

    /**
     * Receives the map from buildResponseMap, not the raw stream.
     */
    interface ResultCallback {
        void onResult(Object data);
    }

    public static final String STATUS = "status";
    public static final String STATUS_TEXT = "statusText";
    /**
     * Applied to the lowercased Content-Type value, so "text/html; Charset=GBK" becomes
     * "text/html; charset=gbk" and group 1 is "gbk". Quotes and other characters outside the class
     * end the match.
     */
    public static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * Any exception thrown while preparing the request is logged and the callback is never called.
     * Failures after the request goes async come back through the StreamCallback instead. params
     * is used both to find the content type and as the header map.
     */
    public static void request(final String appId, final String pluginId, final String url, final JSONObject params,
                               String method, String data, final float timeout,
                               String dataType, final ResultCallback callback, Page page, boolean enableCache) {

        try {
            if (params != null) {
                // The lookup uses the exact key "Content-Type", and the value must equal the form
                // type exactly. A value such as "application/x-www-form-urlencoded; charset=utf-8"
                // is not matched, and the body is then sent unchanged.
                String contentType = params.getString("Content-Type");

                try {
                    if (TextUtils.equals("application/x-www-form-urlencoded",contentType))
                    {
                        // data must be a JSON object text. If parsing or encoding throws, the
                        // error is logged and data keeps its original value, because the
                        // assignment never runs.
                        data = toUrlEncodedString(JSONObject.parseObject(data));
                    }
                } catch (Throwable e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }
            }

            if (method != null) {
                // Uppercasing first lets "post" or "Delete" pass the whitelist below.
                method = method.toUpperCase();
            }

            // A null method or one outside the six listed falls back to GET. For example "OPTIONS"
            // is sent as GET.
            if (!"GET".equals(method) && !"POST".equals(method) && !"PUT".equals(method) && !"DELETE".equals(method) && !"HEAD".equals(method) && !"PATCH".equals(method)) {
                method = "GET";
            }

            // The float timeout is cast to int, which truncates, so 2500.9 becomes 2500.
            NetworkOptions.Builder builder = (new NetworkOptions.Builder()).setMethod(method).setUrl(url).setBody(data).setDataType(dataType).setTimeoutMs((int)timeout);
            // Must run before build(): every params entry, Content-Type included, becomes a
            // request header.
            applyParams(params, builder);
            final NetworkOptions options = builder.build();

            // The anonymous callback captures options so the response is decoded with the same
            // data type the request was built with.
            executeRequest(appId, pluginId, options, new StreamCallback() {
                public void onResponse(int statusCode, InputStream responseStream, Map<String, String> headers) {
                    if (callback != null) {
                        callback.onResult(NetworkApi.buildResponseMap(statusCode, responseStream, headers, options.getType()));
                    }

                }
            }, page, enableCache);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    /**
     * Builds "name=value" pairs joined by "&". Values are URL-encoded as UTF-8 and a null value
     * becomes empty; names are added as they are. For example {"a":"x y","b":null} gives
     * "a=x+y&b=", in the JSONObject's iteration order. On any exception the text built so far is
     * returned, which may be "".
     */
    private static String toUrlEncodedString(JSONObject params) {
        String contentBody = "";

        try {
            int i = 0;

            Entry paramEntry;
            String name;
            String value;
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                paramEntry = (Entry)iterator.next();
                name = (String)paramEntry.getKey();
                value = paramEntry.getValue() == null ? "" : paramEntry.getValue().toString();
                // A counter is compared with size()-1 to find the last entry, so no trailing "&"
                // is added after it.
                if (i >= params.size() - 1) {
                    contentBody = contentBody + name + "=" + URLEncoder.encode(value, "UTF-8");
                } else {
                    contentBody = contentBody + name + "=" + URLEncoder.encode(value, "UTF-8") + "&";
                }

                ++i;
            }
        } catch (Exception e) {
        }

        return contentBody;
    }

    /**
     * A statusCode of -1 is the connection-failure marker: it yields ok=false, status -1 and a
     * fixed statusText, and the stream is not read. Otherwise ok is true only for 200 to 299, so
     * 204 is ok and 304 is not. A JSON parse failure keeps the real status but sets ok=false and
     * puts a fixed error string in data. headers is always stored, even when null.
     */
    public static Map<String, Object> buildResponseMap(int statusCode, InputStream responseStream, Map<String, String> headers, NetworkOptions.Type dataType) {
        Map<String, Object> resultMap = new HashMap();
        if (-1 == statusCode) {
            resultMap.put("ok", false);
            resultMap.put("status", -1);
            resultMap.put("statusText", "ERR_CONNECT_FAILED");
        } else {
            resultMap.put("status", statusCode);
            resultMap.put("ok", statusCode >= 200 && statusCode <= 299);
            if (responseStream == null) {
                resultMap.put("data", null);
            } else {
                try {
                    // Array buffers and base64 skip charset handling and work on raw bytes; every
                    // other type is read as text first.
                    if (Type.arraybuffer.equals(dataType)) {
                        resultMap.put("data", readBytes(responseStream));
                    } else if (Type.base64.equals(dataType)) {
                        resultMap.put("data", encodeBase64(responseStream));
                    } else {
                        // With no headers the mime type is "", so readString falls back to utf-8.
                        String mimeType = headers != null ? getHeaderValue(headers, "Content-Type") : "";
                        resultMap.put("data",  parseData(readString(responseStream, mimeType), dataType));
                    }
                } catch (JSONException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                    resultMap.put("ok", false);
                    resultMap.put("data", "{'err':'Data parse failed!'}");
                }
            }

            // The text comes from DataHandler, looked up by the code as a string, for example
            // "404". It is set only on the non-failure branch; the -1 branch sets its own text.
            resultMap.put("statusText", DataHandler.getStatusText(String.valueOf(statusCode)));
        }

        resultMap.put("headers", headers);
        return resultMap;
    }

    /**
     * For json the whole body is parsed. For jsonp the text between the first "(" and the last ")"
     * is parsed: "cb({\"a\":1})" gives start 3 and end 10, so {"a":1} is parsed. Without a "("
     * start is 0 and an empty JSONObject is returned, as it is for a null or empty body. Every
     * other type returns the string unchanged.
     */
    private static Object parseData(String response, Type dataType) throws JSONException {
        Object result = response;
        if (dataType == Type.json) {
            return JSONObject.parse(response);
        } else {
            if (dataType == Type.jsonp) {
                int start;
                if (response != null && !response.isEmpty()) {
                    start = response.indexOf("(") + 1;
                    int end = response.lastIndexOf(")");
                    return start != 0 && start < end && end > 0 ? JSONObject.parse(response.substring(start, end)) : new JSONObject();
                }

                result = new JSONObject();
            }

            return result;
        }
    }

    /**
     * Tries the exact name first, then its lowercase form, so "Content-Type" also finds
     * "content-type". Other casings such as "CONTENT-TYPE" are not found, and null is returned.
     */
    private static String getHeaderValue(Map<String, String> headers, String header) {
        if (headers != null && header != null) {
            return headers.containsKey(header) ? headers.get(header) : headers.get(header.toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * The charset defaults to utf-8 and is replaced only when CHARSET_PATTERN finds one in the
     * mime type. The whole stream is read in 1024-byte chunks before decoding.
     */
    private static String readString(InputStream inputStream, String mimeType) {
        String charset = "utf-8";
        if (mimeType != null) {
            Matcher m = CHARSET_PATTERN.matcher(mimeType.toLowerCase());
            if (m.find()) {
                charset = m.group(1);
            }
        }

        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();

        try {
            byte[] buf = new byte[1024];

            int len;
            while((len = inputStream.read(buf)) != -1) {
                responseStream.write(buf, 0, len);
            }

            // A charset name the platform does not know throws here and is handled by the next
            // catch.
            return responseStream.toString(charset);
        } catch (UnsupportedEncodingException e) {
            RVLogger.w(Log.getStackTraceString(e));
            // An unknown charset falls back to ByteArrayOutputStream's default decoding instead of
            // failing the request.
            return responseStream.toString();
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
            // On a read error any bytes already read are dropped and an empty string is returned,
            // which the json type then parses as its input.
            return "";
        }
    }

    /**
     * Returns null when the stream could not be read, so data is null rather than an empty string.
     * An encoding error is logged and also gives null.
     */
    private static String encodeBase64(InputStream inputStream) {
        byte[] data = readBytes(inputStream);
        if (data == null) {
            return null;
        } else {
            String encodeStr = null;

            try {
                encodeStr = Base64.encodeToString(data, 2);
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }

            return encodeStr;
        }
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks. Returns null on an I/O error, never
     * a partial array.
     */
    private static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();

        try {
            byte[] buf = new byte[1024];

            int len;
            while((len = inputStream.read(buf)) != -1) {
                responseStream.write(buf, 0, len);
            }

            return responseStream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            RVLogger.w(Log.getStackTraceString(e));
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Each key is added as a header with its value read through getString. A null params adds
     * nothing.
     */
    private static void applyParams(JSONObject params, Builder builder) {
        if (params != null) {
            Iterator iterator = params.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                builder.addHeader(key, params.getString(key));
            }

        }
    }

    /**
     * Keeps only the first value of each header, so a repeated header such as Set-Cookie loses its
     * later values. Entries with an empty list are skipped, and a null key is stored under "_".
     */
    private static Map<String, String> copyHeaders(RVHttpResponse response) {
        Map<String, String> headers = new HashMap();
        if (null != response.getHeaders()) {
            Iterator iterator = response.getHeaders().entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<String, List<String>> entry = (Entry)iterator.next();
                if (((List)entry.getValue()).size() > 0) {
                    String key = entry.getKey() == null ? "_" : entry.getKey();
                    headers.put(key, (String) ((List)entry.getValue()).get(0));
                }
            }
        }

        return headers;
    }
    /**
     * Without a registered RVTransportService the error is only logged and the callback is never
     * called. The body is turned into bytes with the platform default charset. The same values
     * fill both the HTTP request and the prefetch option data, so the prefetch lookup and the
     * later cache save describe the same request.
     */
    private static void executeRequest(String appId, final String pluginId, NetworkOptions options, StreamCallback callback,Page page, boolean enableCache) {
        RVTransportService transportService = RVProxy.get(RVTransportService.class);
        if (transportService == null) {
            RVLogger.e("windmill:NetworkImpl", "No HttpAdapter found,request failed.");
        } else {
            byte[] requestData = null;
            if (!TextUtils.isEmpty(options.getBody())) {
                requestData = options.getBody().getBytes();
            }

            final RVHttpRequest request = RVHttpRequest.newBuilder().url(options.getUrl()).headers(options.getHeaders()).method(options.getMethod()).timeout(options.getTimeoutMs()).requestData(requestData).build();
            // appId and pluginId travel as extra params on the request; they are not sent as
            // headers.
            request.addExtParams("appId", appId);
            request.addExtParams("pluginId", pluginId);
            final HttpPrefetchOptionData optionData = new HttpPrefetchOptionData();
            optionData.setData(requestData);
            optionData.setDataType(options.getType().name());
            optionData.setHeaders(options.getHeaders());
            optionData.setTimeout(options.getTimeoutMs());
            optionData.setUrl(options.getUrl());
            optionData.setMethod(options.getMethod());

            // Try the prefetch cache first and fall back to a real request.
            new AsyncTask<Void, Void, Void>() {
                // Work runs in doInBackground because sendRequest blocks on
                // transportService.httpRequest.
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                    // The prefetch callback decides the path. A stored RVHttpResponse or
                    // NetworkResponse is delivered directly; any other result, onDone, or an
                    // exception thrown by fetch leads to a real request.
                    HttpPrefetchManager.getInstance().fetch(HttpPrefetchRequest.create(optionData, page), new PreloadCallback() {
                        @Override

                        public void onResult(Object preLoadResponse) {
                        // Only this branch reports a cache hit (true) to ILogNetworkPoint. The
                        // NetworkResponse branch below delivers its result without logging.
                        if (preLoadResponse instanceof RVHttpResponse){
                            RVHttpResponse rvHttpResponse = (RVHttpResponse) preLoadResponse;
                            if (null != callback) {
                                callback.onResponse(rvHttpResponse.getStatusCode(), rvHttpResponse.getResStream(), getResponseHeaders(rvHttpResponse));
                            }
                            if (RVProxy.get(ILogNetworkPoint.class) != null) {
                                RVProxy.get(ILogNetworkPoint.class).onHttpCacheHit(request.getUrl(), page == null ? null : page.getApp(), true);
                            }
                        } else if (preLoadResponse instanceof NetworkResponse) {
                            NetworkResponse networkResponse = (NetworkResponse) preLoadResponse;
                            // The conversion lets both prefetch forms use the same header copy and
                            // stream delivery.
                            RVHttpResponse rvHttpResponse = HttpPrefetchManager.toRVHttpResponse(networkResponse);
                            if (null != callback) {
                                callback.onResponse(rvHttpResponse.getStatusCode(), rvHttpResponse.getResStream(), getResponseHeaders(rvHttpResponse));
                            }
                        } else {
                            // If the real request throws IOException the callback gets -1.
                            // InterruptedException and ExecutionException are only printed, and
                            // the callback is not called for them.
                            try {
                                sendRequest(transportService, request, optionData, callback, page, enableCache);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (null != callback) {
                                    callback.onResponse(-1, null, null);
                                }
                            }
                        }
                        }

                        // Takes the same real-request fallback as the unmatched onResult branch,
                        // with the same exception handling except that it logs through RVLogger.
                        @Override
                        public void onDone() {
                            try {
                                sendRequest(transportService, request, optionData, callback, page, enableCache);
                            } catch (InterruptedException e) {
                                RVLogger.w(Log.getStackTraceString(e));
                            } catch (ExecutionException e) {
                                RVLogger.w(Log.getStackTraceString(e));
                            } catch (IOException e) {
                                RVLogger.w(Log.getStackTraceString(e));
                                if (null != callback) {
                                    callback.onResponse(-1, null, null);
                                }
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    try {
                        sendRequest(transportService, request, optionData, callback, page, enableCache);
                    } catch (InterruptedException e) {
                        RVLogger.w(Log.getStackTraceString(e));
                    } catch (ExecutionException e) {
                        RVLogger.w(Log.getStackTraceString(e));
                    } catch (IOException e) {
                        RVLogger.w(Log.getStackTraceString(e));
                        if (null != callback) {
                            callback.onResponse(-1, null, null);
                        }
                    }
                }
                  return null;
                }
            }.execute();

        }
    }

    /**
     * Blocks the calling thread until the transport returns. When enableCache is set, the response
     * is saved to the prefetch cache before the callback gets the stream; a save failure is logged
     * and does not stop delivery. A null response means the callback is never called.
     */
    private static void sendRequest(RVTransportService transportService, RVHttpRequest request,HttpPrefetchOptionData optionData, StreamCallback callback, Page page, boolean enableCache) throws InterruptedException,
            ExecutionException, IOException {

        RVHttpResponse serviceResponse = transportService.httpRequest(request);
        if (serviceResponse != null) {
            if (enableCache) {
                try {
                    HttpPrefetchManager.getInstance().saveToCache(optionData, serviceResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    RVLogger.e(HttpPrefetchManager.TAG, "save http cache cause exception ", e);
                }
            }
            if (null != callback) {
                callback.onResponse(serviceResponse.getStatusCode(), serviceResponse.getResStream(), copyHeaders(serviceResponse));
            }
        }
        // Reports a miss (false) for every real request, including one whose response was null.
        if (RVProxy.get(ILogNetworkPoint.class) != null) {
            RVProxy.get(ILogNetworkPoint.class).onHttpCacheHit(request.getUrl(), page == null ? null : page.getApp(), false);
        }

    }

    /**
     * Same result as copyHeaders; it is used for responses that come from the prefetch path.
     */
    private static Map<String, String> getResponseHeaders(RVHttpResponse response) {
       return copyHeaders(response);
    }


    /**
     * These share their numbers with the upload error codes below: 12 means failure and 13 means
     * no permission in both sets.
     */
    public static final int ERROR_CODE_DOWNLOAD_FAILED = 12;
    public static final int ERROR_CODE_DOWNLOAD_NO_PERMISSION = 13;

    /**
     * On API 23 and later, missing write permission triggers the system request (code 2) and
     * immediately replies with ERROR_CODE_DOWNLOAD_NO_PERMISSION. The download does not wait for
     * the user's answer, so the caller has to call again once permission is granted.
     */
    public static void downloadFile(Activity activity, String url, final BridgeCallback bridgeCallback, String cacheDirPrefix, JSONObject headers) {

        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int error = ERROR_CODE_DOWNLOAD_NO_PERMISSION;
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "Permission denied"));
            return;
        }

        final RVTransportService service = RVProxy.get(RVTransportService.class);

        // The external cache dir is null when external storage is not available; the call then
        // fails with code 12 before any download is queued.
        File externalCacheDir = activity.getApplicationContext().getExternalCacheDir();
        if (externalCacheDir == null) {
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(ERROR_CODE_DOWNLOAD_FAILED, "External storage unavailable"));
            return;
        }
        RVDownloadRequest rvDownloadRequest = new RVDownloadRequest();
        rvDownloadRequest.setDownloadUrl(url);
        // Files go under a fixed subfolder of the external cache dir, followed by cacheDirPrefix.
        // For example <cache>/ariver/<prefix>.
        rvDownloadRequest.setDownloadDir(externalCacheDir.getAbsolutePath()
                + File.separator + "ariver" + File.separator + cacheDirPrefix);
        rvDownloadRequest.setHeaders(headers);
        // A file name taken from the URL is set only when the config switch is on; otherwise the
        // download service chooses the name.
        if (OrangeController.isDownloadMd5Enabled()) {
            String md5FileName = CommonUtils.getFileNameFromUrl(url);
            rvDownloadRequest.setDownloadFileName(md5FileName);
        }
        // Cancel and failure both reply with ERROR_CODE_DOWNLOAD_FAILED. Failure uses its third
        // argument as the message. Finish converts the saved path with FileUtils.filePathToApUrl
        // and returns it as apFilePath. Prepare and progress are ignored.
        service.addDownload(rvDownloadRequest, new RVDownloadCallback() {
            @Override
            public void onCancel(String s) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(ERROR_CODE_DOWNLOAD_FAILED, s));
            }

            @Override
            public void onFinish(@Nullable String s) {
                JSONObject result = new JSONObject();
                result.put("apFilePath", FileUtils.filePathToApUrl(s, ""));
                bridgeCallback.sendJSONResponse(result);
            }

            @Override
            public void onFailed(String s, int i, String s1) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(ERROR_CODE_DOWNLOAD_FAILED, s1));
            }

            @Override
            public void onPrepare(String s) {

            }

            @Override
            public void onProgress(String s, int i) {

            }
        });

    }

    /**
     * Numeric codes returned to the bridge for the two upload methods.
     */
    public static final int ERROR_CODE_UPLOAD_FILE_NOT_EXIT = 11;
    public static final int ERROR_CODE_UPLOAD_FILE_NO_PERMISSION = 13;
    public static final int ERROR_CODE_UPLOAD_FILE_FAILED = 12;

    /**
     * The permission check works as in downloadFile but for read access (request code 1). The
     * upload itself runs on the NETWORK executor, so this method returns before any response.
     * Exactly one BridgeCallback reply is sent on each path: JSON for a 2xx status, an error code
     * otherwise.
     */
    public static void uploadFileMultipart(Activity activity, final BridgeCallback bridgeCallback, Map<String, Object> formData, final String filePath, final String fileBlobType, String fileType, final String url, JSONObject headers) {
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

            int error = ERROR_CODE_UPLOAD_FILE_NO_PERMISSION;
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "Permission denied"));
            RVLogger.e("UploadFile no permission");
            return;
        }
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
            public void run() {
                HttpURLConnection httpUrlConnection = null;
                try {
                    File file = new File(filePath);
                    StringBuilder sb = new StringBuilder();

                    // Each formData entry becomes its own text part before the file part, with its
                    // value written using string concatenation.
                    if (null != formData) {
                        Iterator<String> iterator = formData.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            sb.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                            sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                            sb.append("\r\n");
                            sb.append(formData.get(key) + "\r\n");

                        }
                    }
                    sb.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                    // fileName is the last path segment when the split gives at least two parts:
                    // "/sdcard/a.png" gives ["", "sdcard", "a.png"], so the name is "a.png". A
                    // bare "a.png" stays as it is.
                    String[] strs = filePath.split(File.separator);
                    String fileName = filePath;
                    if (strs.length >= 2){
                        fileName = strs[strs.length -1];
                    }
                    sb.append("Content-Disposition: form-data; name=\"" + fileBlobType + "\"; filename=\"" + fileName + "\"\r\n");
                    // The MIME type is fileType plus the extension, so fileType "image" and
                    // "a.png" give "image/png". A path with no dot gives "image/".
                    sb.append("Content-Type: " + fileType + "/" + getFileExtension(filePath) + "\r\n");
                    sb.append("\r\n");
                    byte[] head = sb.toString().getBytes("UTF-8");
                    byte[] foot = "\r\n------WebKitFormBoundaryT1HoybnYeFOGFlBR--\r\n".getBytes("UTF-8");
                    URL requestUrl = new URL(url);
                    httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
                    httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; " + "boundary=----WebKitFormBoundaryT1HoybnYeFOGFlBR");
                    // The length is computed up front from the head, the file size and the closing
                    // boundary, so the body must be written in exactly that order: head, file
                    // bytes, foot.
                    httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(head.length + file.length() + foot.length));
                    if (null != headers) {
                        // These are applied after the fixed headers, so a caller value replaces
                        // Connection, Content-Type or Content-Length. A null value reaches
                        // toString and ends in the generic catch as ERROR_CODE_UPLOAD_FILE_FAILED.
                        for (Map.Entry<String, Object> entry : headers.entrySet()) {
                            if (entry.getValue() instanceof String) {
                                httpUrlConnection.setRequestProperty(entry.getKey(), (String) entry.getValue());
                            } else {
                                httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue().toString());
                            }
                        }
                    }
                    httpUrlConnection.setDoOutput(true);
                    OutputStream out = httpUrlConnection.getOutputStream();
                    try {
                        // The file is opened only after the connection's output stream exists. A
                        // missing file throws FileNotFoundException here and is reported as
                        // ERROR_CODE_UPLOAD_FILE_NOT_EXIT.
                        InputStream in = new FileInputStream(file);
                        try {
                            out.write(head);
                            int bytes = 0;
                            byte[] buffer = new byte[1024];
                            while ((bytes = in.read(buffer)) != -1) {
                                out.write(buffer, 0, bytes);
                            }
                            out.write(foot);
                        } finally {
                            in.close();
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                    if (httpUrlConnection.getResponseCode() >= 200 && httpUrlConnection.getResponseCode() < 300) {


                        InputStream inputStream = httpUrlConnection.getInputStream();
                        ByteArrayOutputStream ret = new ByteArrayOutputStream();
                        int ch;
                        // The body is read one byte at a time, then decoded as UTF-8 and trimmed.
                        while ((ch = inputStream.read()) != -1) {
                            ret.write(ch);
                        }
                        String responseData = ret.toString("UTF-8").trim();
                        JSONObject jsonObject = new JSONObject();
                        // The status code is sent as a string, unlike the numeric status in
                        // buildResponseMap.
                        jsonObject.put("statusCode", String.valueOf(httpUrlConnection.getResponseCode()));
                        jsonObject.put("data", responseData);
                        Map<String, List<String>> fields = httpUrlConnection.getHeaderFields();
                        Map<String, List<String>> responseHeaders = new HashMap<>();
                        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                            // HttpURLConnection keys the status line under null; skipping it keeps
                            // only named headers, each with its full value list.
                            if (null != entry.getKey()) {
                                responseHeaders.put(entry.getKey(), entry.getValue());
                            }
                        }
                        jsonObject.put("header", responseHeaders);
                        bridgeCallback.sendJSONResponse(jsonObject);
                    } else {
                        int error = ERROR_CODE_UPLOAD_FILE_FAILED;
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "response error: " + httpUrlConnection.getResponseCode() + ", " + httpUrlConnection.getResponseMessage()));
                        RVLogger.e("UploadFile errorMessage: " + httpUrlConnection.getResponseCode() + ", " + httpUrlConnection.getResponseMessage());
                    }
                } catch (FileNotFoundException e) {
                    // This catch must stay before IOException, which is its superclass, or missing
                    // files would be reported with the generic failure code.
                    int error = ERROR_CODE_UPLOAD_FILE_NOT_EXIT;
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "File not exist"));
                    RVLogger.e("UploadFile Catch FileNotFoundException", e);
                } catch (IOException e) {
                    int error = ERROR_CODE_UPLOAD_FILE_FAILED;
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "File upload failed"));
                    RVLogger.e("UploadFile Catch IOException: ", e);
                } catch (Exception e) {
                    int error = ERROR_CODE_UPLOAD_FILE_FAILED;
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "File upload failed"));
                    RVLogger.e("UploadFile Catch Exception", e);
                } finally {
                    if (httpUrlConnection != null) {
                        httpUrlConnection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * metaInfo values are taken through getString into a string map. An empty bizType is rejected
     * with code 12 before the permission check, so no permission prompt appears in that case.
     */
    public static void uploadFile(Activity activity, final BridgeCallback bridgeCallback, final String filePath, JSONObject metaInfoJson, final String bizType) {
        final Map<String, String> metaInfo = new HashMap<String, String>();
        if (metaInfoJson != null) {
            for (Map.Entry<String, Object> stringObjectEntry : metaInfoJson.entrySet()) {
                metaInfo.put(stringObjectEntry.getKey(), metaInfoJson.getString(stringObjectEntry.getKey()));
            }
        }
        if (TextUtils.isEmpty(bizType)) {
            int error = ERROR_CODE_UPLOAD_FILE_FAILED;
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "bieType is null"));
            return;
        }

        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            int error = ERROR_CODE_UPLOAD_FILE_NO_PERMISSION;
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(error, "Permission denied"));
            return;
        }

        // The uploader globals are configured again on every call, first with the application
        // context and then with a dependency built from a fresh UploaderEnvironment, before
        // uploadAsync runs.
        UploaderGlobal.a(activity.getApplicationContext());
        UploaderEnvironment uploadConfig = new UploaderEnvironment(activity.getApplicationContext());
        uploadConfig.setEnvironment(0);

        UploaderGlobal.a(new UploaderDependency(activity.getApplicationContext(), uploadConfig));


        // The anonymous task only returns the captured bizType, filePath and metaInfo, plus a file
        // type derived from the path.
        l.a().uploadAsync(new i() {
            @NonNull
            @Override
            public String getBizType() {
                return bizType;
            }

            @NonNull
            @Override
            public String getFilePath() {
                return filePath;
            }

            @NonNull
            @Override
            public String getFileType() {
                // The text after the last dot, so "clip.mp4" gives "mp4". A path without a dot
                // gives "".
                String[] strs = filePath.split("\\.");
                return strs.length > 1 ? strs[strs.length -1] : "";
            }

            @Nullable
            @Override
            public Map<String, String> getMetaInfo() {
                return metaInfo;
            }
        }, new d() {
            // Start, wait, progress, pause, resume and cancel produce no bridge reply; only
            // onFailure and onSuccess reply.
            @Override
            public void onStart(i uploadTask) {

            }

            @Override
            public void onWait(i uploadTask) {

            }

            @Override
            public void onProgress(i uploadTask, int progress) {

            }

            @Override
            public void onPause(i uploadTask) {

            }

            @Override
            public void onResume(i uploadTask) {

            }

            @Override
            public void onCancel(i uploadTask) {

            }

            // The error is classified by searching its text: "Permission denied" maps to code 13,
            // "!file.exists()" to 11, and anything else to 12. The original text is appended to
            // every message. A null error.c leaves an empty string, which falls through to 12.
            @Override
            public void onFailure(i uploadTask, j error) {
                String errorMessage = "";
                if (null != error.c) {
                    errorMessage = error.c;
                }
                if (errorMessage.indexOf("Permission denied") >= 0) {
                    int err = ERROR_CODE_UPLOAD_FILE_NO_PERMISSION;
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(err, "Permission denied" + ": " + errorMessage));
                    return;
                } else if (errorMessage.indexOf("!file.exists()") >= 0) {
                    int err = ERROR_CODE_UPLOAD_FILE_NOT_EXIT;
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(err, "File not found" + ": " + errorMessage));
                    return;
                }
                int err = ERROR_CODE_UPLOAD_FILE_FAILED;
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(err, "File upload failed" + ": " + errorMessage));
            }

            @Override
            public void onSuccess(i uploadTask, e uploadFileResult) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("header", uploadFileResult.c());
                bridgeCallback.sendJSONResponse(resultJson);
            }
        }, null);
    }


    /**
     * Kept as a separate entry point for the multipart Content-Type; it only delegates.
     */
    private static String getFileExtension(String filePath) {
        return parseFileExtension(filePath);
    }

    /**
     * Returns the text after the last dot, so "photo.tar.gz" gives "gz". String.split drops
     * trailing empty strings, so "file." becomes ["file"] and gives "", as does a name with no
     * dot.
     */
    private static String parseFileExtension(String filePath) {
        String[] strs = filePath.split("\\.");
        return strs.length >= 2 ? strs[strs.length - 1] : "";
    }
}
