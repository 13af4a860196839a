/*
 * Carries a mini-app's network calls out to Android and reports the results back. request turns
 * JS-style arguments into NetworkOptions. sendRequest runs the request on an AsyncTask, trying
 * Prefetcher first and RVTransportService as the fallback, and buildResponseMap turns the status,
 * body stream and headers into the map handed to ResultCallback. downloadFile queues a URL on the
 * transport service. uploadFile streams a hand-built multipart POST over HttpURLConnection on its
 * own thread, and uploadWithUploader passes the file to the uploader library; all three report
 * through BridgeCallback with error codes 11, 12 or 13. Most methods first read the shared static
 * $ipChange hook and, when it is set, forward their arguments to ipc$dispatch and skip their own
 * body.
 */
package com.alibaba.triver.alibaba.api.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import anetwork.channel.aidl.NetworkResponse;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.alibaba.prefetch.Prefetcher;
import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.UploaderGlobal;
import com.uploader.export.c;
import com.uploader.export.g;
import com.uploader.export.h;
import com.uploader.export.i;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AppUtils2;
import app.core.DefaultUploaderEnvironment;
import app.core.NetworkResponseAdapter;
import app.core.UploaderConfig;

public class NetworkBridge {
    /**
     * Static hook read at the top of most methods. When it is non-null, the arguments are boxed
     * into an Object array, passed to ipc$dispatch, and the local body does not run. Each
     * anonymous class below declares its own copy, so setting this one does not affect them.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Codes used in BridgeResponse.Error: 12 means a failed download or upload (the two constants
     * share the value), 13 means storage permission is missing, and 11 means the upload file was
     * not found. The methods below pass the literal numbers rather than these names.
     */
    public static final int ERROR_CODE_DOWNLOAD_FAILED = 12;
    public static final int ERROR_CODE_DOWNLOAD_NO_PERMISSION = 13;
    public static final int ERROR_CODE_UPLOAD_FILE_FAILED = 12;
    public static final int ERROR_CODE_UPLOAD_FILE_NOT_EXIT = 11;
    public static final int ERROR_CODE_UPLOAD_FILE_NO_PERMISSION = 13;
    /**
     * Key names for the map built by buildResponseMap.
     */
    public static final String STATUS = "status";
    public static final String STATUS_TEXT = "statusText";
    /**
     * Matched against the lowercased Content-Type value, with group 1 taken as the charset. For
     * example "text/html; charset=GBK" becomes "gbk". Only letters, digits and hyphens are
     * captured, so an underscore ends the name early.
     */
    public static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * Splits the whole path on literal dots and returns the last piece when there are at least two
     * pieces. "/sdcard/a.tar.gz" gives "gz", and "photo" gives "". "photo." also gives "", because
     * split drops trailing empty strings. A dot in a directory name counts too: "/dir.v2/photo"
     * gives "v2/photo".
     */
    private static String getFileExtension(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{path});
        }
        String extension = "";
        String[] split = path.split("\\.");
        int length = split.length;
        if (length >= 2) {
            extension = split[length - 1];
        }
        return extension;
    }

    /**
     * Reports status -1 with no stream and no headers, which buildResponseMap turns into
     * ERR_CONNECT_FAILED. A null handler is ignored.
     */
    private static void onRequestFailed(CallbackHandlers callbackHandlers) {
        if (callbackHandlers != null) {
            callbackHandlers.onResponse(-1, null, null);
        }
    }

    // Keeps only the first value of every header; a null header name becomes "_".
    private static Map<String, String> toHeaderMap(RVHttpResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("b.(Lcom/alibaba/ariver/kernel/common/network/http/RVHttpResponse;)Ljava/util/Map;", new Object[]{response});
        }
        Map hashMap = new HashMap();
        // A response without a header map yields an empty map rather than null. Entries whose
        // value list is empty are skipped.
        if (response.getHeaders() != null) {
            for (Map.Entry entry : response.getHeaders().entrySet()) {
                if (((List) entry.getValue()).size() > 0) {
                    hashMap.put(entry.getKey() == null ? "_" : (String) entry.getKey(), ((List) entry.getValue()).get(0));
                }
            }
        }
        return hashMap;
    }

    /**
     * Entry point for a mini-app request. The result map arrives on whatever thread invokes the
     * handler: the AsyncTask's background work or the prefetch listener. Nothing here posts it
     * back to the main thread. Any exception while preparing the request is reported as a -1
     * result rather than thrown.
     */
    public static void request(Context context, String url, JSONObject headers, String method, String body, float timeout, String dataType, final ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Ljava/lang/String;FLjava/lang/String;Lcom/alibaba/triver/alibaba/api/network/a$a;)V", new Object[]{context, url, headers, method, body, Float.valueOf(timeout), dataType, resultCallback});
            return;
        }
        try {
            if (headers != null) {
                // Only an exact "application/x-www-form-urlencoded" header triggers conversion of
                // the JSON body to key=value pairs. A value with a suffix, such as ";
                // charset=UTF-8", does not match, and the body is sent unchanged. A body that
                // fastjson cannot parse as an object throws here and ends in the -1 result below.
                if (TextUtils.equals("application/x-www-form-urlencoded", headers.getString("Content-Type"))) {
                    body = toUrlEncoded(JSONObject.parseObject(body));
                }
            }
            if (method != null) {
                method = method.toUpperCase();
            }
            // The builder's url slot is given the HTTP method and its tag slot the target URL.
            // sendRequest reads getUrl() back as the method and getTag() as the URL, so both sides
            // must change together. Methods are uppercased first: "patch" becomes "PATCH", while
            // "OPTIONS" or a null method becomes "GET". The timeout is truncated to int, so 1500.9
            // becomes 1500 ms.
            NetworkOptions.Builder builder = new NetworkOptions.Builder().setUrl(("GET".equals(method) || "POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method) || "HEAD".equals(method) || "PATCH".equals(method)) ? method : "GET").setTag(url).setBody(body).setType(dataType).setTimeoutMs((int) timeout);
            addHeaders(headers, builder);
            final NetworkOptions networkOptions = builder.build();
            // The handler captures networkOptions so that the requested data type decides how
            // buildResponseMap parses the body.
            sendRequest(context, networkOptions, new CallbackHandlers() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResponse(int statusCode, InputStream inputStream, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(ILjava/io/InputStream;Ljava/util/Map;)V", new Object[]{this, Integer.valueOf(statusCode), inputStream, map});
                    } else if (resultCallback != null) {
                        resultCallback.onResult(buildResponseMap(statusCode, inputStream, map, networkOptions.getType()));
                    }
                }
            });
        } catch (Exception e) {
            if (resultCallback != null) {
                // Preparation failed, so the map carries status -1 and ERR_CONNECT_FAILED with
                // null headers.
                resultCallback.onResult(buildResponseMap(-1, null, null, null));
            }
        }
    }

    /**
     * Type json returns whatever JSONObject.parse yields, which may be an object, an array or a
     * primitive. Type jsonp parses only the text between the first "(" and the last ")": for
     * "cb({\"a\":1})" the start is 2+1=3, giving {"a":1}. Any other type, including null, returns
     * the raw string. Parse errors surface as JSONException to buildResponseMap.
     */
    private static Object parseData(String str, NetworkOptions.Type type) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$Type;)Ljava/lang/Object;", new Object[]{str, type});
        } else if (type == NetworkOptions.Type.json) {
            return JSONObject.parse(str);
        } else if (type == NetworkOptions.Type.jsonp) {
            if (str == null || str.isEmpty()) {
                return new JSONObject();
            }
            // Strip the jsonp callback wrapper: callback(...)
            int indexOf = str.indexOf("(") + 1;
            int lastIndexOf = str.lastIndexOf(")");
            // With no "(", indexOf+1 is 0. With ")" missing, or placed before the "(", the range
            // is empty. Each case returns an empty object instead of throwing.
            if (indexOf == 0 || indexOf >= lastIndexOf || lastIndexOf <= 0) {
                return new JSONObject();
            }
            return JSONObject.parse(str.substring(indexOf, lastIndexOf));
        } else {
            return str;
        }
    }

    /**
     * Tries the exact name first and then its lowercase form. "Content-Type" is found under either
     * "Content-Type" or "content-type", but not under "CONTENT-TYPE". A null map or name returns
     * null.
     */
    private static String getHeader(Map<String, String> map, String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)Ljava/lang/String;", new Object[]{map, name});
        }
        String value;
        if (map == null || name == null) {
            value = null;
        } else if (map.containsKey(name)) {
            value = map.get(name);
        } else {
            value = map.get(name.toLowerCase());
        }
        return value;
    }

    /**
     * Drains the stream in 1 KB chunks into a byte array and does not close it. An IOException
     * returns null, which becomes the "data" value.
     */
    private static byte[] readBytes(InputStream inputStream) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/InputStream;)[B", new Object[]{inputStream});
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * The charset comes from the Content-Type header and defaults to utf-8. An unknown charset
     * name makes toString throw UnsupportedEncodingException; the bytes already read are then
     * decoded with the platform default. A read failure returns "". The stream is not closed here.
     */
    private static String readString(InputStream inputStream, String contentType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/InputStream;Ljava/lang/String;)Ljava/lang/String;", new Object[]{inputStream, contentType});
        }
        String charset = "utf-8";
        if (contentType != null) {
            Matcher matcher = CHARSET_PATTERN.matcher(contentType.toLowerCase());
            if (matcher.find()) {
                charset = matcher.group(1);
            }
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toString(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return byteArrayOutputStream.toString();
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * Copies each JSON key as a header, using getString, so non-string values are sent in their
     * string form. A null object adds nothing.
     */
    private static void addHeaders(JSONObject jSONObject, NetworkOptions.Builder builder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$a;)V", new Object[]{jSONObject, builder});
            return;
        }
        if (jSONObject != null) {
            for (String key : jSONObject.keySet()) {
                builder.addHeader(key, jSONObject.getString(key));
            }
        }
    }

    /**
     * For status -1, only status, statusText (ERR_CONNECT_FAILED) and headers are set, with no
     * "ok" or "data". Otherwise "ok" is true for 200 to 299: 204 gives true and 404 gives false,
     * though a 404 body is still parsed. The headers map is stored as given, possibly null.
     */
    public static Map<String, Object> buildResponseMap(int statusCode, InputStream inputStream, Map<String, String> headers, NetworkOptions.Type type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("a.(ILjava/io/InputStream;Ljava/util/Map;Lcom/alibaba/triver/alibaba/api/network/NetworkOptions$Type;)Ljava/util/Map;", new Object[]{Integer.valueOf(statusCode), inputStream, headers, type});
        }
        Map<String, Object> hashMap = new HashMap<>();
        if (-1 == statusCode) {
            hashMap.put("status", -1);
            hashMap.put("statusText", "ERR_CONNECT_FAILED");
        } else {
            hashMap.put("status", statusCode);
            hashMap.put("ok", statusCode >= 200 && statusCode <= 299);
            if (inputStream == null) {
                hashMap.put("data", null);
            } else {
                try {
                    // Type base64 stores the raw bytes under "data"; no Base64 encoding happens in
                    // this method.
                    if (NetworkOptions.Type.base64.equals(type)) {
                        hashMap.put("data", readBytes(inputStream));
                    } else {
                        // With no header map, "" is passed. getHeader returns null when
                        // Content-Type is absent. Both cases lead readString to decode as utf-8.
                        hashMap.put("data", parseData(readString(inputStream, headers != null ? getHeader(headers, "Content-Type") : ""), type));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON parse failure marks the result not ok and replaces data with a fixed
                    // error string, even on a 2xx status.
                    hashMap.put("ok", false);
                    hashMap.put("data", "{'err':'Data parse failed!'}");
                }
            }
            // The status text comes from ResponseCallback, keyed by the status code's decimal
            // string.
            hashMap.put("statusText", ResponseCallback.getStatusText(String.valueOf(statusCode)));
        }
        hashMap.put("headers", headers);
        return hashMap;
    }

    /**
     * Builds an RVHttpRequest and runs it off the calling thread. If no RVTransportService is
     * registered, the method only logs and the handler is never called, so the caller's
     * ResultCallback never fires.
     */
    private static void sendRequest(Context context, NetworkOptions networkOptions, final CallbackHandlers callbackHandlers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/triver/alibaba/api/network/NetworkOptions;Lcom/alibaba/triver/alibaba/api/network/a$b;)V", new Object[]{context, networkOptions, callbackHandlers});
            return;
        }
        final RVTransportService transportService = RVProxy.get(RVTransportService.class);
        if (transportService != null) {
            byte[] requestData;
            // An empty body sends no request data. A non-empty body is encoded with
            // String.getBytes(), which uses the platform default charset.
            if (TextUtils.isEmpty(networkOptions.getBody())) {
                requestData = null;
            } else {
                requestData = networkOptions.getBody().getBytes();
            }
            final RVHttpRequest httpRequest = RVHttpRequest.newBuilder().url(networkOptions.getTag()).headers(networkOptions.getHeaders()).method(networkOptions.getUrl()).timeout(networkOptions.getTimeoutMs()).requestData(requestData).build();
            new AsyncTask<Void, Void, Void>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Void doInBackground(Void... voids) {
                    return executeRequest(voids);
                }

                public Void executeRequest(Void... voids) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, voids});
                    }
                    try {
                        // Use a prefetched response when available, otherwise fall back to a direct request.
                        Prefetcher.prefetch(httpRequest.getUrl(), new Prefetcher.PrefetchListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(Object obj) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, obj});
                                } else if ((obj instanceof NetworkResponse) && obj != null) {
                                    RVHttpResponse response = NetworkResponseAdapter.convert((NetworkResponse) obj);
                                    if (callbackHandlers != null) {
                                        callbackHandlers.onResponse(response.getStatusCode(), response.getResStream(), toHeaderMap(response));
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                } else {
                                    try {
                                        RVHttpResponse response = transportService.httpRequest(httpRequest);
                                        if (response != null && callbackHandlers != null) {
                                            callbackHandlers.onResponse(response.getStatusCode(), response.getResStream(), toHeaderMap(response));
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        onRequestFailed(callbackHandlers);
                                    } catch (ExecutionException e2) {
                                        e2.printStackTrace();
                                        onRequestFailed(callbackHandlers);
                                    } catch (IOException e3) {
                                        e3.printStackTrace();
                                        onRequestFailed(callbackHandlers);
                                    }
                                }
                            }
                        });
                    } catch (Throwable th) {
                        try {
                            RVHttpResponse response = transportService.httpRequest(httpRequest);
                            if (response != null && callbackHandlers != null) {
                                callbackHandlers.onResponse(response.getStatusCode(), response.getResStream(), toHeaderMap(response));
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            onRequestFailed(callbackHandlers);
                        } catch (ExecutionException e2) {
                            e2.printStackTrace();
                            onRequestFailed(callbackHandlers);
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            onRequestFailed(callbackHandlers);
                        }
                    }
                    return null;
                }
            }.execute(new Void[0]);
            return;
        }
        Log.e("windmill:NetworkImpl", "No HttpAdapter found,request failed.");
    }

    /**
     * Builds "k1=v1&k2=v2". Values are UTF-8 URL-encoded, keys are appended as they are, and null
     * values become empty. For example, {"a":"x y","b":null} gives "a=x+y&b=". The "&" is skipped
     * for the pair whose index reaches size-1. A null object throws inside the try, and the method
     * returns "".
     */
    private static String toUrlEncoded(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[]{jSONObject});
        }
        String result = "";
        try {
            int index = 0;
            for (Map.Entry<String, Object> entry : jSONObject.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue() == null ? "" : entry.getValue().toString();
                if (index >= jSONObject.size() - 1) {
                    result = (result + key + "=" + URLEncoder.encode(value, "UTF-8"));
                } else {
                    result = (result + key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
                }
                index++;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * On API 23 and above, a missing WRITE_EXTERNAL_STORAGE permission triggers a request and an
     * immediate denial response, so the caller must retry after the grant. Files go under the
     * app's external cache in ariver/dirName, for example <cache>/ariver/images for dirName
     * "images".
     */
    public static void downloadFile(Activity activity, String url, final BridgeCallback bridgeCallback, String dirName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Ljava/lang/String;)V", new Object[]{activity, url, bridgeCallback, dirName});
        } else if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            File externalCacheDir = activity.getApplicationContext().getExternalCacheDir();
            // getExternalCacheDir returns null when shared storage is unavailable. That case is
            // reported as error 12 before any download starts.
            if (externalCacheDir == null) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "External storage unavailable"));
                return;
            }
            RVTransportService transportService = RVProxy.get(RVTransportService.class);
            RVDownloadRequest downloadRequest = new RVDownloadRequest();
            downloadRequest.setDownloadUrl(url);
            downloadRequest.setDownloadDir(externalCacheDir.getAbsolutePath() + File.separator + "ariver" + File.separator + dirName);
            transportService.addDownload(downloadRequest, new RVDownloadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPrepare(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onPrepare.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                }

                @Override
                public void onProgress(String str, int progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgress.(Ljava/lang/String;I)V", new Object[]{this, str, Integer.valueOf(progress)});
                    }
                }

                @Override
                public void onCancel(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onCancel.(Ljava/lang/String;)V", new Object[]{this, str});
                        return;
                    }
                    // A cancelled download is reported as error 12, with the callback's string
                    // argument as the message.
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, str));
                }

                @Override
                public void onFinish(@Nullable String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[]{this, str});
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    // The finished download's path string is returned under "apFilePath".
                    jSONObject.put("apFilePath", str);
                    bridgeCallback.sendJSONResponse(jSONObject);
                }

                @Override
                public void onFailed(String str, int errorCode, String errorMessage) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFailed.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, str, Integer.valueOf(errorCode), errorMessage});
                        return;
                    }
                    // The transport's own errorCode is not forwarded; every failure is reported as
                    // 12 with the transport's message.
                    bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, errorMessage));
                }
            });
        } else {
            // Request code 2 is used for this permission request. The result of the rationale
            // check is not used.
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
        }
    }

    /**
     * On API 23 and above, a missing READ_EXTERNAL_STORAGE permission triggers a request (code 1)
     * and an immediate error 13. Otherwise a new thread builds the multipart body by hand and
     * streams the file. The response or error is sent from that thread.
     */
    public static void uploadFile(Activity activity, final BridgeCallback bridgeCallback, final Map<String, Object> formData, final String filePath, final String fileName, final String fileType, final String uploadUrl, final JSONObject headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{activity, bridgeCallback, formData, filePath, fileName, fileType, uploadUrl, headers});
        } else if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
            activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
            RVLogger.e("UploadFile no permission");
        } else {
            new Thread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    HttpURLConnection httpURLConnection = null;
                    OutputStream outputStream = null;
                    InputStream fileInputStream = null;
                    try {
                        File file = new File(filePath);
                        // Build the multipart/form-data body: form fields first, then the file part.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (formData != null) {
                            for (String key : formData.keySet()) {
                                // Each form field is written as a boundary line, a
                                // Content-Disposition naming the key, a blank line, and then the
                                // value. String.valueOf turns a null value into the text "null".
                                stringBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                                stringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                                stringBuilder.append("\r\n");
                                stringBuilder.append(String.valueOf(formData.get(key)) + "\r\n");
                            }
                        }
                        // The part's Content-Type joins fileType and the path's extension:
                        // fileType "image" with "a.png" gives "image/png", and a path with no
                        // extension gives "image/". The prefix is UTF-8 encoded so that its byte
                        // count matches what is sent.
                        byte[] bytes = stringBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n").append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n").append("Content-Type: " + fileType + "/" + getFileExtension(filePath) + "\r\n").append("\r\n").toString().getBytes("UTF-8");
                        // The leading CRLF ends the file data, and the trailing "--" marks the
                        // last boundary.
                        byte[] bytes2 = "\r\n------WebKitFormBoundaryT1HoybnYeFOGFlBR--\r\n".getBytes("UTF-8");
                        httpURLConnection = (HttpURLConnection) new URL(uploadUrl).openConnection();
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                        // The boundary parameter lacks the two extra leading hyphens used in the
                        // body lines, because multipart delimiters are "--" followed by the
                        // boundary value.
                        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundaryT1HoybnYeFOGFlBR");
                        // Content-Length must equal the exact bytes written. For example, a
                        // 200-byte prefix, a 5000-byte file and the suffix length sum to the
                        // declared value. A missing file reports length 0 here, but opening it
                        // below throws FileNotFoundException first.
                        httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length + file.length() + bytes2.length));
                        // Caller headers are applied after the defaults, so they can replace
                        // Content-Type or Content-Length. A non-string value fails the String cast
                        // and is reported as error 12.
                        if (headers != null) {
                            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                                httpURLConnection.setRequestProperty(entry.getKey(), (String) entry.getValue());
                            }
                        }
                        // Every request property must be set before getOutputStream, which
                        // connects and locks the request headers.
                        httpURLConnection.setDoOutput(true);
                        outputStream = httpURLConnection.getOutputStream();
                        fileInputStream = new FileInputStream(file);
                        outputStream.write(bytes);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                        }
                        outputStream.write(bytes2);
                        fileInputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        // Only 2xx responses are read. The body is read byte by byte, decoded as
                        // UTF-8 and trimmed, and returned with the status code as a string.
                        if (httpURLConnection.getResponseCode() >= 200 && httpURLConnection.getResponseCode() < 300) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            ByteArrayOutputStream stringBuffer = new ByteArrayOutputStream();
                            while (true) {
                                int read = inputStream.read();
                                if (read == -1) {
                                    break;
                                }
                                stringBuffer.write(read);
                            }
                            String trim = stringBuffer.toString("UTF-8").trim();
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("statusCode", String.valueOf(httpURLConnection.getResponseCode()));
                            jSONObject.put("data", trim);
                            Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                            Map<String, List<String>> responseHeaders = new HashMap<>();
                            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                                // HttpURLConnection reports the status line under a null key,
                                // which is dropped so that the header map holds only named
                                // headers.
                                if (entry.getKey() != null) {
                                    responseHeaders.put(entry.getKey(), entry.getValue());
                                }
                            }
                            jSONObject.put("header", responseHeaders);
                            bridgeCallback.sendJSONResponse(jSONObject);
                        } else {
                            // A non-2xx status becomes error 12, with the code and message in the
                            // text.
                            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "response error: " + httpURLConnection.getResponseCode() + ", " + httpURLConnection.getResponseMessage()));
                            RVLogger.e("UploadFile errorMessage: " + httpURLConnection.getResponseCode() + ", " + httpURLConnection.getResponseMessage());
                        }
                    } catch (FileNotFoundException e) {
                        // An unopenable upload file maps to 11. Other I/O errors, and any other
                        // exception, map to 12.
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(11, "File not exist"));
                        e.printStackTrace();
                        RVLogger.e("UploadFile Catch FileNotFoundException", e);
                    } catch (IOException e2) {
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "File upload failed"));
                        e2.printStackTrace();
                        RVLogger.e("UploadFile Catch IOException: ", e2);
                    } catch (Exception e3) {
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "File upload failed"));
                        e3.printStackTrace();
                        RVLogger.e("UploadFile Catch Exception", e3);
                    } finally {
                        // Closing runs even on the success path, where the streams were already
                        // closed, so closeQuietly must tolerate repeated and null closes.
                        AppUtils2.closeQuietly(fileInputStream);
                        AppUtils2.closeQuietly(outputStream);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Headers are copied into a string map with getString. An empty bizType is rejected with error
     * 12 before the permission check. With READ_EXTERNAL_STORAGE available, UploaderGlobal is
     * configured with the application context and an UploaderConfig on every call before
     * uploadAsync is invoked. The result or error comes back through the listener's two-argument a
     * methods.
     */
    public static void uploadWithUploader(Activity activity, final BridgeCallback bridgeCallback, final String filePath, JSONObject headers, final String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{activity, bridgeCallback, filePath, headers, bizType});
            return;
        }
        final Map hashMap = new HashMap();
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                hashMap.put(entry.getKey(), headers.getString(entry.getKey()));
            }
        }
        if (TextUtils.isEmpty(bizType)) {
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "bieType is null"));
        } else if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            UploaderGlobal.a(activity.getApplicationContext());
            DefaultUploaderEnvironment defaultUploaderEnvironment = new DefaultUploaderEnvironment(activity.getApplicationContext());
            // Environment type 0 is set before the environment is wrapped in UploaderConfig.
            defaultUploaderEnvironment.setEnvType(0);
            UploaderGlobal.a(new UploaderConfig(activity.getApplicationContext(), defaultUploaderEnvironment));
            i.a().uploadAsync(new g() {
                public static transient volatile IpChange $ipChange;

                @Override
                @NonNull
                public String a() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
                    }
                    return bizType;
                }

                @Override
                @NonNull
                public String b() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
                    }
                    return filePath;
                }

                @Override
                @NonNull
                public String c() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
                    }
                    String suffix = "";
                    String[] split = filePath.split("\\.");
                    if (split.length > 1) {
                        suffix = split[split.length - 1];
                    }
                    return suffix;
                }

                @Override
                @Nullable
                public Map<String, String> d() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (Map) ipChange.ipc$dispatch("d.()Ljava/util/Map;", new Object[]{this});
                    }
                    return hashMap;
                }
            }, new com.uploader.export.b() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void a(g task) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;)V", new Object[]{this, task});
                    }
                }

                @Override
                public void b(g task) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("b.(Lcom/uploader/export/g;)V", new Object[]{this, task});
                    }
                }

                @Override
                public void c(g task) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("c.(Lcom/uploader/export/g;)V", new Object[]{this, task});
                    }
                }

                @Override
                public void d(g task) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("d.(Lcom/uploader/export/g;)V", new Object[]{this, task});
                    }
                }

                @Override
                public void a(g task, c result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;Lcom/uploader/export/c;)V", new Object[]{this, task, result});
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    // The success response holds only what result.c() returns, under "header"; no
                    // status code or data field is added.
                    jSONObject.put("header", result.c());
                    bridgeCallback.sendJSONResponse(jSONObject);
                }

                @Override
                public void a(g task, h error) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;Lcom/uploader/export/h;)V", new Object[]{this, task, error});
                        return;
                    }
                    String message = "";
                    // A null message field is treated as "". It is then matched by substring:
                    // "Permission denied" gives 13, "!file.exists()" gives 11, and anything else
                    // gives 12. The permission check comes first, so a message containing both
                    // texts yields 13.
                    if (error.c != null) {
                        message = error.c;
                    }
                    if (message.indexOf("Permission denied") >= 0) {
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied: " + message));
                    } else if (message.indexOf("!file.exists()") >= 0) {
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(11, "File not found: " + message));
                    } else {
                        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "File upload failed: " + message));
                    }
                }

                @Override
                public void e(g task) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("e.(Lcom/uploader/export/g;)V", new Object[]{this, task});
                    }
                }

                @Override
                public void a(g task, int progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;I)V", new Object[]{this, task, Integer.valueOf(progress)});
                    }
                }
            }, null);
        } else {
            // Same immediate denial as uploadFile, using request code 1.
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
            activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
        }
    }

    /**
     * Internal contract between sendRequest and request. Status -1 with null stream and headers
     * signals that no response was obtained.
     */
    private interface CallbackHandlers {
        void onResponse(int statusCode, InputStream inputStream, Map<String, String> headers);
    }

    /**
     * Receives the map built by buildResponseMap, both for normal responses and for the -1 failure
     * result.
     */
    interface ResultCallback {
        void onResult(Object result);
    }
}
