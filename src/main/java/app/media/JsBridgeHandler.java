/*
 * Contract for bridge handlers: handle consumes a JS call, postState pushes native data back.
 */
package app.media;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

public interface JsBridgeHandler {
    boolean handle(@NonNull JSONObject params);

    void postState(@NonNull JSONObject data);
}
