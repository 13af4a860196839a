/*
 * Forwards each error report to the optional LiquidErrorCallback, then logs it through the Liquid
 * log adapter under the business name, which falls back to "default" when empty.
 */
package app.media;

import android.text.TextUtils;

import com.tmall.wireless.tangram3.support.f;

import java.util.HashMap;
import java.util.Map;

public class ErrorTrackerAdapter extends f {
    private LiquidErrorCallback errorListener;
    private String bizName;

    public ErrorTrackerAdapter(LiquidErrorCallback errorListener, String bizName) {
        this.errorListener = errorListener;
        this.bizName = bizName;
        if (TextUtils.isEmpty(this.bizName)) {
            this.bizName = "default";
        }
    }


    @Override
    public void a(int errorType, String errorMsg, Map<String, Object> args) {
        if (errorListener != null) {
            errorListener.onError(errorType, errorMsg, args);
        }

        try {

            // Only String-valued args are kept; for example, {"code":5,"page":"home"} logs params
            // {"page":"home"}.
            HashMap<String, String> params = new HashMap<>();
            if (args != null) {
                for (Map.Entry<String, Object> arg : args.entrySet()) {
                    if (arg.getValue() instanceof String) {
                        params.put(arg.getKey(), (String)arg.getValue());
                    }
                }
            }

            Liquid.requireInstance().getLogAdapter().logEventWithParamsLegacy(bizName, errorMsg, params);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void destroy() {
        errorListener = null;
    }
}
