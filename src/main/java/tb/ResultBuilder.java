package tb;

import android.taobao.windvane.jsbridge.WVResult;

/**
 * Builds a JS call's result from a code, a message and data (written from the collaboration
 * plugin's calls): the three go to the page under "code", "message" and "data"; a field not set is
 * left out.
 */
public class ResultBuilder {
    private String code;
    private String message;
    private Object data;

    public ResultBuilder code(String code) {
        this.code = code;
        return this;
    }

    public ResultBuilder message(String message) {
        this.message = message;
        return this;
    }

    public ResultBuilder data(Object data) {
        this.data = data;
        return this;
    }

    public WVResult build() {
        WVResult result = new WVResult();
        if (code != null) {
            result.a("code", code);
        }
        if (message != null) {
            result.a("message", message);
        }
        if (data != null) {
            result.a("data", data);
        }
        return result;
    }
}
