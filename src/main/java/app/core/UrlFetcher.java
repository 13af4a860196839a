/*
 * Fetches a URL's body as a UTF-8 string over a blocking HttpURLConnection. Unless $ipChange
 * redirects the call, getResponse connects, returns an empty string for a non-200 status, reads
 * the whole stream into memory and disconnects on each exit path.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns "" for any non-200 status and null if anything throws. A 5000 ms connect
     * timeout and a 5000 ms read timeout are set.
     */
    public String getResponse(String urlString) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (String) ipChange2.ipc$dispatch("getResponse.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, urlString});
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            if (conn.getResponseCode() != 200) {
                if (conn == null) {
                    return "";
                }
                conn.disconnect();
                return "";
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // Reads up to 1024 bytes per pass until -1 and copies only len bytes each time; a
                // 2500-byte body takes reads of 1024, 1024 and 452.
                int len = conn.getInputStream().read(buffer);
                if (-1 == len) {
                    break;
                }
                baos.write(buffer, 0, len);
            }
            byte[] data = baos.toByteArray();
            // Decoding waits until the whole body is buffered, so multi-byte characters split
            // across reads stay intact.
            String response = new String(data, "UTF-8");
            if (conn != null) {
                conn.disconnect();
            }
            return response;
        } catch (Throwable th) {
            th.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }
    }
}
