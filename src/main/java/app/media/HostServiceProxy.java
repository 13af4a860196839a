/*
 * Forwards template and request calls to the HttpClient that the PhaSdk adapter returns from
 * getConfig(). When no client is present, both methods return null instead of doing any work.
 */
package app.media;

import android.support.annotation.NonNull;

import com.taobao.pha.core.PhaSdk;

import java.util.Map;

public class HostServiceProxy {

    public static String resolveTemplate(@NonNull String urlTemplate, Map<String, String> params) {
        HttpClient httpClient = PhaSdk.getAdapter().getConfig();
        // With no client configured, the template is not resolved and null is returned.
        if (httpClient != null) {
            return httpClient.get(urlTemplate, params);
        }
        return null;
    }

    public static HttpResponse2 resolveRequest(@NonNull String url, String method, Map<String, String> params) {
        HttpClient httpClient = PhaSdk.getAdapter().getConfig();
        if (httpClient != null) {
            return httpClient.request(url, method, params);
        }
        return null;
    }
}
