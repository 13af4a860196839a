/*
 * Handles actions addressed to ChatLayer, and all three methods are marked to run on the main
 * thread. Only nav has a body: it turns the action's data map into query parameters on a URL taken
 * from the same map and opens that URL with Nav.
 */
package com.taobao.message.chat.component.chat;

import android.net.Uri;

import com.taobao.android.nav.Nav;
import tb.BizTypeResolver;
import com.taobao.message.container.annotation.annotaion.ActionMethod;
import com.taobao.message.container.common.action.ActionBridge4Component;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;

import java.util.Map;
import java.util.Set;

public class ChatLayerActionBridge extends ActionBridge4Component<ChatLayer>{

    @ActionMethod(threadMode = "main")
    public void nav(ActionParam actionParam){

        Map data = actionParam.getData();

        // The resolved biz type is added before the URL is built, so it is appended as a query
        // parameter too. If goalTargetId is present with a null value, String.valueOf passes
        // "null" to the resolver.
        if (data!=null && data.containsKey("goalTargetId")){
            data.put("goalTargetBizType", BizTypeResolver.getInstance().resolve(String.valueOf(data.get("goalTargetId"))));
        }

        if (data != null){
            String url = ValueUtil.getString(data, "url");
            data.remove("url");
            if (!TextUtils.isEmpty(url)){
                Uri.Builder builder = Uri.parse(url).buildUpon();
                if (builder != null){
                    for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()){
                        if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && entry.getValue() != null){
                            builder.appendQueryParameter((String) entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                // The action's own context is preferred, and the component's runtime context is
                // used only when that one is null.
                Nav.from(actionParam.getContext()==null?mComponent.getRuntimeContext().getContext():actionParam.getContext())
                        .toUri(builder != null ? builder.build().toString() : url);
            }
        }
    }

    @ActionMethod(threadMode = "main")
    public void utClick(ActionParam actionParam){

    }

    @ActionMethod(threadMode = "main")
    public void utExpose(ActionParam actionParam){

    }

}
