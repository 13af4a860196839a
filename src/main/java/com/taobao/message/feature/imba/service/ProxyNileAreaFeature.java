/*
 * Chooses which Nile area extension a chat component gets. At class load it reads a JSON array of
 * targetIds from the config center into mTargets. onCreate then adds NewNileAreaFeature to the
 * owning AbsComponent when the session's targetId is in that list, and otherwise adds the
 * NileAreaFeature built in the constructor.
 */
package com.taobao.message.feature.imba.service;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.util.MessageLog;

@ExportExtension
public class ProxyNileAreaFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.official.proxyNileArea";

    private static final String TAG = "ProxyNileAreaFeature";
    private static final String ORANGE_KEY_NEW_NILE_AREA = "useResContainerTargetIds";
    // 配置中心下发的、使用新版 NileArea 的会话 targetId 名单
    private static JSONArray mTargets = new JSONArray();

    static {
        try {
            // If fetching or parsing throws, mTargets keeps the empty array from its initializer,
            // so every target gets the old feature.
            mTargets = JSON.parseArray(ConfigCenterManager.getBusinessConfig(ORANGE_KEY_NEW_NILE_AREA,
                "[]"));
        } catch (Exception e){
            MessageLog.e(TAG,Log.getStackTraceString(e));
        }
    }

    private static boolean useNewNile(String targetId){
        // List contains uses equals, so an entry matches only if the config holds it as the same
        // string; a numeric entry such as 123 does not match "123".
        return mTargets.contains(targetId);
    }

    private ChatBizFeature nileFeature;

    public ProxyNileAreaFeature() {
        // This is the default. onCreate replaces it only for listed targets, before it is
        // attached.
        nileFeature = new NileAreaFeature();
    }

    @Override
    public void onCreate(OpenContext openContext) {
        super.onCreate(openContext);
        // The extension is attached only when the context is a RuntimeContext and its component is
        // an AbsComponent. In any other case no Nile feature is added.
        if (openContext instanceof RuntimeContext) {
            RuntimeContext runtimeContext = (RuntimeContext) openContext;
            IComponentized component = runtimeContext.getComponent();
            if (component instanceof AbsComponent) {
                if (useNewNile(runtimeContext.getParam().getString("targetId"))){
                    nileFeature = new NewNileAreaFeature();
                }
                ((AbsComponent) component).addExtension(nileFeature);
            }
        }
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

}
