/*
 * Chooses a serializer from the plugin and method names and, as a side effect, sets apiType on the
 * request. Because of that write, params must not be null.
 */
package app.media;

import com.taobao.wopccore.common.ApiType;

/**
 * 根据pluginName设置默认的handler,
 */
public class PluginHandlerFactory  {

    public static Serializer getHandler(String pluginName, String methodName, ApiRequest params){
        // Checks run in order: WopcMtopPlugin with request or send, OldWopcMtopPlugin only with
        // send, then the audio plugin with any method. For example ("OldWopcMtopPlugin","request")
        // falls through to the default JSBRIDGE handler.
        if("WopcMtopPlugin".equals(pluginName) && ("request".equals(methodName) || "send".equals(methodName))){
            params.apiType = ApiType.MTOP;
            return new MtopPluginHandler();
        }
        if("OldWopcMtopPlugin".equals(pluginName) && "send".equals(methodName)) {
            params.apiType = ApiType.MTOP;
            return new OldMtopPluginHandler();
        }
        if("WVInteractsdkAudio".equals(pluginName)){
            params.apiType = ApiType.JSBRIDGE;
            return new AudioPluginHandler();
        }

        params.apiType = ApiType.JSBRIDGE;
        //normal
        return new DefaultPluginHandler();
    }
}
