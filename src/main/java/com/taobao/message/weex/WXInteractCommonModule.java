/*
 * Forwards page background changes requested from Weex script to the hosting container, wrapping
 * each value in a NotifyEvent with its own event name and passing it to WeexEventHelper together
 * with mWXSDKInstance.I().
 */
package com.taobao.message.weex;

import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.List;

public class WXInteractCommonModule extends WXModule {

    @JSMethod
    public void setBackgroundColor(String color){
        // The color string goes into the event as given, with no format check, so parsing it is
        // left to whoever receives the event.
        NotifyEvent<String> event = new NotifyEvent<String>("event.back.color.set", color);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setBackgroundImage(String imageURL){
        NotifyEvent<String> event = new NotifyEvent<String>("event.back.image.set", imageURL);
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setBgGradientColor(List<String> colorArray, String direction){
    }
}
