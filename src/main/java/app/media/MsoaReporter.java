/*
 * Passes a named success event and its parameters to the shared MSOAClient instance.
 */
package app.media;

import com.taobao.android.msoa.MSOAClient;

import java.util.Map;

public class MsoaReporter {
    public static void reportSuccess(String eventName, Map<String, Object> params) {
        MSOAClient.getInstance().onRequestSuccess(eventName, params);
    }
}
