/*
 * Keys a component request by its name, returning null when the request or the name is missing;
 * handle changes nothing.
 */
package app.media;

import android.text.TextUtils;

public class ComponentResolver implements Serializer<WeexPluginRequest> {
    @Override
    public String getKey(WeexPluginRequest request) {
        if (request != null && !TextUtils.isEmpty(request.name)) {
            return request.name;
        }
        return null;
    }

    @Override
    public void handle(WeexPluginRequest request) {

    }
}
