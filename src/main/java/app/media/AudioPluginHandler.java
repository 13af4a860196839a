/*
 * Keys audio bridge calls as "apiName.methodName" and rewrites their JSON parameters in place
 * before dispatch. A play call that carries voiceUrl has its parameters replaced with a fixed set
 * of playback fields. A stop call gets an object holding only the identifier that play uses, so
 * both calls address the same sound.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.wopcsdk.h5.WopcAuthContext;

public class AudioPluginHandler implements Serializer<WopcAuthContext> {


    /**
     * 将params转换成pluginName.methodName
     */
    @Override
    public String getKey(WopcAuthContext params) {
        // Returns null instead of a partial key; for example apiName "A" with methodName "play"
        // gives "A.play".
        if(params == null || TextUtils.isEmpty(params.params.apiName) || TextUtils.isEmpty(params.params.methodName)){
            return null;
        }
        return params.params.apiName + "." + params.params.methodName;
    }

    @Override
    public void handle(WopcAuthContext params) {
        if ("play".equals(params.params.methodName)) {
            String methodParams = params.params.methodParam;
            //do nothing
            if(TextUtils.isEmpty(methodParams)){
                return;
            }
            // This substring test avoids parsing when no voiceUrl key is present, so methodParam
            // stays as sent.
            if(methodParams.contains("\"voiceUrl\"")){
                JSONObject payload = JSONObject.parseObject(methodParams);
                if(payload == null){
                    return;
                }
                String publicMedia = payload.getString("voiceUrl");
                // Clearing drops every original field, so only the five keys below reach the
                // plugin, with voiceUrl carried over as resourceurl.
                payload.clear();
                payload.put("resourceurl", publicMedia);
                payload.put("remote", "1");
                payload.put("loop", "0");
                payload.put("identifier", "identifier20150520222645");
                payload.put("volume", "1");
                params.params.methodParam = payload.toJSONString();
            }

        } else if ("stop".equals(params.params.methodName)) {
            JSONObject jobj = new JSONObject();
            // Uses the same identifier string as play so that stop targets the sound play started.
            jobj.put("identifier", "identifier20150520222645");
            params.params.methodParam = jobj.toJSONString();
        }

    }
}
