/*
 * Defines a small HTTP contract and an implementation built on HttpURLConnection. request opens a
 * connection with the given method, headers and 5-second timeouts, hands the stream to
 * UrlConnectionResponse.readResponse to buffer the body and record the status and headers, then
 * closes the stream and disconnects. get wraps request and decodes the body only when the status
 * is 200. Each method first checks the static $ipChange field; when it holds an IpChange, the
 * arguments go to ipc$dispatch and that result is returned instead of running the method's own
 * body.
 */
package app.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface HttpClient {
    
    /**
     * These strings are passed unchanged to setRequestMethod, and request uses METHOD_GET when the
     * method it receives is null or empty.
     */
    String METHOD_GET = "GET";
    String METHOD_POST = "POST";

    /**
     * urlConnection方式实现HttpClient
     */
    class UrlHttpClient implements HttpClient {

        public static transient volatile  IpChange $ipChange;
        @Override
        public String get(@NonNull String url, Map<String, String> headers) {
            // A null field fails the instanceof test, so the local code runs; the same check opens
            // every method in both classes.
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{this,url,headers});
            }
            HttpResponse2 response = request(url, METHOD_GET, headers);
            // Only an exact 200 yields text, so a 204, a 404 or the 0 left by a failed request all
            // return null.
            if (response.getStatusCode() == 200) {
                // No charset is passed, so the bytes are decoded with the platform default
                // charset.
                return new String(response.getBody());
            }
            return null;
        }

        @Override
        public HttpResponse2 request(@NonNull String url, String method, Map<String, String> headers) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HttpResponse2) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)Ltb/ejd;", new Object[]{this,url,method,headers});
            }
            // A null method and an empty method both become GET.
            if(TextUtils.isEmpty(method)){
                method = METHOD_GET;
            }
            // The response is created before the try so that it is returned even when the request
            // fails, in which case it has status 0 and an empty body.
            UrlConnectionResponse res = new UrlConnectionResponse();
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod(method);
                // The connect and read timeouts are 5000 ms each, and exceeding either one throws
                // into the catch below.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (headers != null) {
                    Set<Map.Entry<String, String>> entrySet = headers.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        // Null entries are skipped.
                        if (entry != null) {
                            conn.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // HttpURLConnection throws here for error statuses, so those responses are never
                // read and the caller sees status 0.
                inputStream = conn.getInputStream();
                if (inputStream != null) {
                    res.readResponse(conn, inputStream);
                }
            } catch (Exception e) {
                // Every failure, including a malformed URL or a timeout, is only printed and never
                // rethrown.
                e.printStackTrace();
            } finally {
                // The stream is closed and the connection dropped whether or not reading
                // succeeded, and errors from close are ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return res;
        }
    }

    String get(@NonNull String url, Map<String, String> headers);

    /**
     * On its local path UrlHttpClient always returns a non-null response here, with status 0 when
     * the call failed.
     */
    HttpResponse2 request(@NonNull String url, String method, Map<String, String> headers);

    class UrlConnectionResponse implements HttpResponse2 {
        public static transient volatile  IpChange $ipChange;
        /**
         * The status stays 0 until readResponse completes, and get treats that value as non-200.
         */
        public int statusCode = 0;
        public Map<String, List<String>> headers;
        public byte[] body;

        public void readResponse(HttpURLConnection conn, InputStream inputStream) throws IOException {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Ljava/net/HttpURLConnection;Ljava/io/InputStream;)V", new Object[]{this,conn,inputStream});
                return;
            }
            // With a null connection nothing is read and all three fields keep their defaults.
            if (conn != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The body is copied in 2048-byte chunks until read returns -1; for example, a
                // 5000-byte body takes reads of 2048, 2048 and 904 bytes.
                byte[] buf = new byte[2048];
                int count = 0;
                while ((count = inputStream.read(buf)) != -1) {
                    bos.write(buf, 0, count);
                    bos.flush();
                }
                body = bos.toByteArray();
                // The status and headers are recorded only after the whole body has been read, so
                // if reading throws, none of the three fields is set.
                statusCode = conn.getResponseCode();
                headers = conn.getHeaderFields();
                conn.disconnect();
            }
        }

        @Override
        public int getStatusCode() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return statusCode;
        }

        @Override
        public byte[] getBody() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (byte[]) ipChange.ipc$dispatch("b.()[B", new Object[]{this});
            }
            // This never returns null, because a missing body is replaced by an empty array.
            if (body != null) {
                return body;
            }
            return new byte[0];
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Map) ipChange.ipc$dispatch("c.()Ljava/util/Map;", new Object[]{this});
            }
            // This is null when readResponse never ran or the request failed.
            return headers;
        }
    }
}
