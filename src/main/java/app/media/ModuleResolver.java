/*
 * Keys a module call as module.method, for example modal.toast, and returns null if the request,
 * module or method is missing or empty.
 */
package app.media;

import android.text.TextUtils;

public class ModuleResolver implements Serializer<WeexRequest> {
    @Override
    public String getKey(WeexRequest request) {
        if (request != null &&
                !TextUtils.isEmpty(request.module) &&
                !TextUtils.isEmpty(request.method)) {
            return request.module + "." + request.method;
        }
        return null;
    }

    @Override
    public void handle(WeexRequest request) {
    }
}
