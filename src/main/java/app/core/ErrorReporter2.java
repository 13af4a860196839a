/*
 * Reports each error twice: to the optional ErrorListener, then to the Liquid log adapter under a
 * category that falls back to "default" when null or empty.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorReporter2 extends com.tmall.wireless.tangram3.support.f {

    private ErrorListener listener;
    private String category;

    public ErrorReporter2(ErrorListener listener, String category) {

        this.listener = listener;
        this.category = category;
        if (TextUtils.isEmpty(this.category)) {
            this.category = "default";
        }
    }

    @Override
    public void a(int type, String msg, final Map<String, Object> detail) {
        if (this.listener != null) {
            this.listener.onError(type, msg, detail);
        }
        try {
            // Only String values survive; e.g. {code="42", count=3} logs only code. A null detail
            // logs an empty map, and a Throwable from logging is printed, not rethrown.
            Map<String, String> stringDetail = new HashMap<>();
            if (detail != null) {

                for (Map.Entry<String, Object> entry : detail.entrySet()) {
                    if (entry.getValue() instanceof String) {
                        stringDetail.put(entry.getKey(), (String) entry.getValue());
                    }
                }
            }
            app.media.Liquid.requireInstance().getLogAdapter().logEventWithParamsLegacy(category, msg, (HashMap<String, String>) stringDetail);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * After release, only the logging path runs.
     */
    public void release() {
        this.listener = null;
    }
}
