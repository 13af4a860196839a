/*
 * Turns a chat layer "nav" action into page navigation. The data map's "url" entry becomes the
 * target, and every other entry with a non-empty key and a non-null value is appended to it as a
 * query parameter before Nav opens the result. The two tracking actions have empty bodies.
 */
package com.taobao.message.chatbiz.action;

import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.message.container.annotation.annotaion.ActionMethod;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.Map;
import java.util.Set;

import tb.BizTypeResolver;

/**
 * ChatLayer Action Bridge
 */

public class ChatLayerActionBridge extends ActionBridge4Component<ChatLayer> {

    @ActionMethod(threadMode = "main")
    public void nav(ActionParam param) {
        Map dataMap = param.getData();
        if(dataMap != null && dataMap.containsKey("goalTargetId")) {
            dataMap.put("goalTargetBizType", BizTypeResolver.getInstance().resolve(String.valueOf(dataMap.get("goalTargetId"))));
        }
        if(dataMap != null) {
            String data = ValueUtil.getString(dataMap, "url");
            // url is removed before the loop so it is not repeated as a parameter. The removal
            // changes the caller's map even when the url is empty and nothing opens.
            dataMap.remove("url");
            if(!TextUtils.isEmpty(data)) {
                Uri.Builder uriBuilder = Uri.parse(data).buildUpon();
                if(uriBuilder != null) {
                    // remaining entries are appended to the target url as query parameters
                    Set<Map.Entry<String, Object>> set = dataMap.entrySet();
                    for (Map.Entry<String, Object> entry : set ) {
                        if(!TextUtils.isEmpty(entry.getKey()) &&entry.getValue() != null) {
                            uriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                // The action's own context is preferred, and the component's open context is the
                // fallback.
                Nav.from(param.getContext()!= null ? param.getContext() : mComponent.getProps().getOpenContext().getContext()).toUri(uriBuilder == null? data: uriBuilder.build().toString());
            }

        }
    }

    @ActionMethod(threadMode = "main")
    public void utExpose(ActionParam param) {
    }

    @ActionMethod(threadMode = "main")
    public void utClick(ActionParam param) {
    }

}
