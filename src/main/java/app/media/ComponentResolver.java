package app.media;

import android.text.TextUtils;

public class ComponentResolver implements Serializer<WeexPluginRequest> {
    @Override
    public String resolveApi(WeexPluginRequest request) {
        if (request != null && !TextUtils.isEmpty(request.name)) {
            return request.name;
        }
        return null;
    }

    @Override
    public void afterCall(WeexPluginRequest request) {

    }
}
