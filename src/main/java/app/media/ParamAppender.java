/*
 * Appends the request's app key to its first parameter, in place, when module, method and params
 * are all present.
 */
package app.media;

import android.text.TextUtils;

/**
 * <H1>将 AppKey 追加到第一个参数之后</H1>
 * <br>
 */
public class ParamAppender extends ModuleResolver {

    /**
     * 将 getAppKey() 的结果追加到第一个参数之后
     *
     * @param req 请求
     */
    @Override
    public void handle(WeexRequest req) {
        if (null == req 
            || TextUtils.isEmpty(req.module) 
            || TextUtils.isEmpty(req.method)
            || null == req.params) {
            
            return;
        }
        
        String method = req.params.getString(0);
        method += req.getAppKey();
        // Removing and re-inserting at index 0 keeps the position, so "open" with key "123"
        // becomes "open123".
        req.params.remove(0);
        req.params.add(0, method);
    }
}
