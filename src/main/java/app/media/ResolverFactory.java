/*
 * Picks a resolver from the module and method and records the matching ApiType on the given
 * request, which must not be null. Checks run in order and the first match wins.
 */
package app.media;

import com.taobao.wopccore.common.ApiType;

public class ResolverFactory {
    public static Serializer createResolver(String module, String method, ApiRequest apiRequest) {
        if ("WopcMtopPlugin".equals(module) && ("request".equals(method) || "send".equals(method))) {
            apiRequest.apiType = ApiType.MTOP;
            return new MtopResolver();
        } else if ("stream".equals(module) && "fetch".equals(method)) {
            apiRequest.apiType = ApiType.HTTP;
            return new StreamHostResolver();
        } else if ("component".equals(module)) {
            apiRequest.apiType = ApiType.WEEX_C;
            return new ComponentResolver();
        } else if ("navigator".equals(module) && "push".equals(method)) {
            apiRequest.apiType = ApiType.WEEX_M;
            return new NavigatorResolver();
        } else if ("storage".equals(module)) {
            apiRequest.apiType = ApiType.WEEX_M;
            return new ParamAppender();
        } else if ("windvane".equals(module) && "call2".equals(method)) {
            apiRequest.apiType = ApiType.JSBRIDGE;
            return new JsBridgeResolver();
        } else if ("windvane".equals(module) && "call".equals(method)) {
            apiRequest.apiType = ApiType.JSBRIDGE;
            return new JsBridgeMethodResolver();
        } else {
            apiRequest.apiType = ApiType.WEEX_M;
            return new ModuleResolver();
        }
    }
}
