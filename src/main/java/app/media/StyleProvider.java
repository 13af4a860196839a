/*
 * Supplies a style map as a JSONObject; the nested Callback declares no methods.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public interface StyleProvider {
    JSONObject getStyles();

    interface Callback {
    }
}
