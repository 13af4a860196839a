/*
 * Lets Weex script add or remove components on the container's fixed layer. addComponent and
 * removeComponent share one path: normalize the style key in the incoming map, convert the map
 * into a ComponentInfo, and send it to the container through WeexEventHelper under its own event
 * name.
 */
package com.taobao.message.weex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.component.ComponentInfo;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXInteractFixModule extends WXModule {

    @JSMethod
    public void addComponent(Map<String,Object> param){
        // The map must be non-null, or containsKey throws. put changes the caller's map, and when
        // both keys are present styleValue overwrites any existing style value.
        if(param.containsKey("styleValue")){
            // copy styleValue into style before converting
            param.put("style", param.get("styleValue"));
        }
        // Serializing the map to a JSON string and parsing it back lets fastjson bind the map's
        // keys onto ComponentInfo's fields in one step, including nested maps and lists.
        ComponentInfo info = JSONObject.parseObject(JSON.toJSONString(param),ComponentInfo.class);
        NotifyEvent event = new NotifyEvent<ComponentInfo>("event.base.fixlayer.addComponent",info);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void updateComponent(Map<String,Object> param){
    }

    @JSMethod
    public void removeComponent(Map<String,Object> param){

        // Same style normalization as in addComponent, so both paths build ComponentInfo from the
        // same key.
        if(param.containsKey("styleValue")){
            // copy styleValue into style before converting
            param.put("style", param.get("styleValue"));
        }
        ComponentInfo info = JSONObject.parseObject(JSON.toJSONString(param),ComponentInfo.class);
        NotifyEvent event = new NotifyEvent<ComponentInfo>("event.base.fixlayer.removeComponent",info);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }
}
