/*
 * Fallback handler for bridge calls: it keys them as apiName.methodName and leaves their
 * parameters unchanged.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.wopccore.wopcsdk.h5.WopcAuthContext;

/**
 * jsbridge平台：默认以pluginName.methodName作为key
 */
public class DefaultPluginHandler implements Serializer {
    
    @Override
    public String getKey(Object params) {
        // The cast means a non-null argument of another type throws ClassCastException.
        return buildKey((WopcAuthContext) params);
    }

    /**
     * 将params转换成pluginName.methodName
     */
    public String buildKey(WopcAuthContext authContext) {
        // Null when the context or either name is missing, so no key is produced.
        if(authContext == null || TextUtils.isEmpty(authContext.params.apiName)
                || TextUtils.isEmpty(authContext.params.methodName)){
            return null;
        }
        return authContext.params.apiName + "." + authContext.params.methodName;
    }

    @Override
    public void handle(Object apiRequest) {

    }
}
