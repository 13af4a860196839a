/*
 * Exposes the container header to Weex script: title, subtitle and the left, right and more items.
 * Each of these setters follows one pattern: the script passes a map, fastjson turns it into a
 * DynamicViewVO by serializing the map to JSON and parsing it back, and the result is wrapped in a
 * NotifyEvent whose name picks the header slot, then handed to WeexEventHelper with
 * mWXSDKInstance.I(). The setters share no state, so they can be called in any order and any
 * number of times.
 */
package com.taobao.message.weex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.ui.component.dynamic.DynamicViewVO;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.List;
import java.util.Map;

public class WXInteractHeaderModule extends WXModule {

    @JSMethod
    public void setTitle(Map<String,Object> param){
        // The JSON round trip maps the script's keys onto DynamicViewVO fields; a null map
        // serializes to JSON null, so what the event carries in that case depends on fastjson's
        // parse.
        DynamicViewVO vo = JSONObject.parseObject(JSON.toJSONString(param),DynamicViewVO.class);
        NotifyEvent event = new NotifyEvent<DynamicViewVO>("event.header.title.set",vo);
        // The event name is the only thing telling the title apart from the other slots; every
        // setter sends the same value type, so a wrong name would update the wrong slot.
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setSubTitle(Map<String,Object> param){
        // Same conversion as setTitle, sent under the subtitle event name.
        DynamicViewVO vo = JSONObject.parseObject(JSON.toJSONString(param),DynamicViewVO.class);
        NotifyEvent event = new NotifyEvent<DynamicViewVO>("event.header.subTitle.set",vo);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setLeftItem(Map<String,Object> param){
        DynamicViewVO vo = JSONObject.parseObject(JSON.toJSONString(param),DynamicViewVO.class);
        NotifyEvent event = new NotifyEvent<DynamicViewVO>("event.header.left.set",vo);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setRightItem(Map<String,Object> param){
        DynamicViewVO vo = JSONObject.parseObject(JSON.toJSONString(param),DynamicViewVO.class);
        NotifyEvent event = new NotifyEvent<DynamicViewVO>("event.header.right.set",vo);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setMoreItem(Map<String,Object> param){
        DynamicViewVO vo = JSONObject.parseObject(JSON.toJSONString(param),DynamicViewVO.class);
        NotifyEvent event = new NotifyEvent<DynamicViewVO>("event.header.more.set",vo);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setBackgroundColor(String colorHexString){
    }

    @JSMethod
    public void setBgGradientColor(List<String> colorArray, String direction){
    }

    @JSMethod
    public void setBackgroundImage(String imageURL){
    }

    @JSMethod
    public void setFontColor(String colorHexString){
    }

    @JSMethod
    public void setVisible(boolean isHidden){
    }
}
