/*
 * Rewrites the parameters of audio bridge calls and builds their lookup key. persist turns a
 * "play" call's voiceUrl payload into a fixed set of playback fields, and replaces a "stop" call's
 * payload with only the identifier that play also uses, so both refer to the same sound. serialize
 * returns "apiName.methodName". ExecutorFactory hands out this class when apiName is
 * "WVInteractsdkAudio".
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.wopcsdk.h5.WopcContext;

/**
 * 音频桥接执行器。
 */
public class AudioBridgeExecutor implements ValueSerializer<WopcContext> {
    /**
     * When this static field is non-null, each method forwards its receiver and arguments to
     * ipc$dispatch and returns that result instead of running its own body; the same guard opens
     * the methods of every class in this package.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 标准化音频参数
     */
    @Override
    public void persist(WopcContext wopcContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/wopccore/wopcsdk/h5/b;)V", new Object[]{this, wopcContext});
            return;
        }
        // wopcContext must not be null here, unlike in serialize.
        if ("play".equals(wopcContext.params.methodName)) {
            String methodParam = wopcContext.params.methodParam;
            // The contains check on the quoted key skips JSON parsing for payloads that cannot
            // hold a voiceUrl field; such payloads pass through unchanged.
            if (!TextUtils.isEmpty(methodParam) && methodParam.contains("\"voiceUrl\"")) {
                JSONObject param = JSONObject.parseObject(methodParam);
                if (param == null) {
                    return;
                }
                String voiceUrl = param.getString("voiceUrl");
                // Clearing drops every field the page sent, so the rewritten payload holds only
                // the five keys put below; a missing voiceUrl yields a null resourceurl.
                param.clear();
                param.put("resourceurl", voiceUrl);
                param.put("remote", "1");
                param.put("loop", "0");
                param.put("identifier", "identifier20150520222645");
                param.put("volume", "1");
                wopcContext.params.methodParam = param.toJSONString();
            }
        } else if ("stop".equals(wopcContext.params.methodName)) {
            // Whatever stop payload the page sent is discarded; only the identifier shared with
            // play is sent on.
            JSONObject param2 = new JSONObject();
            param2.put("identifier", "identifier20150520222645");
            wopcContext.params.methodParam = param2.toJSONString();
        }
    }

    /**
     * 构造请求 key："apiName.methodName"
     */
    @Override
    public String serialize(WopcContext wopcContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/wopcsdk/h5/b;)Ljava/lang/String;", new Object[]{this, wopcContext});
        }
        if (wopcContext == null) {
            return null;
        }
        if (TextUtils.isEmpty(wopcContext.params.apiName) || TextUtils.isEmpty(wopcContext.params.methodName)) {
            return null;
        }
        return wopcContext.params.apiName + "." + wopcContext.params.methodName;
    }

}
