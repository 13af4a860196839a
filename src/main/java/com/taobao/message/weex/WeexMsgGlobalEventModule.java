/*
 * Bridges message-count changes and group-name updates from the messaging layer into a Weex page.
 * A page calls messageCountChanged once to store its callback, register this module on the event
 * bus, and attach it as a listener to the two message services fetched for "im_cc" and "im_bc".
 * After that, message-arrive events invoke the stored callback and, when they carry messages, are
 * passed on to the Weex instance. Group display-name and pet-name events from the bus are passed
 * to the instance on the main thread. onActivityDestroy drops the callback, detaches both
 * listeners and unregisters from the bus.
 */
package com.taobao.message.weex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.util.EventBusHelper;
import com.taobao.tao.log.TLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;
import java.util.Map;

public class WeexMsgGlobalEventModule extends WXModule  implements EventListener {
    /**
     * Used as the JSON key and value of the callback payload, and as the event name handed to the
     * Weex instance.
     */
    private static final String KEY_CHANGED = "messageCountChanged";
    private JSCallback callback;
    private MessageService messageServiceCC;
    private MessageService messageServiceBC;
    public WeexMsgGlobalEventModule() {

    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(Event event){
        // Bus events that arrive while no Weex instance is bound are dropped.
        if(event == null || mWXSDKInstance == null) return;
        if (event.type.equals("notify.event.group.update.displayName")) {
            mWXSDKInstance.a("notify.event.group.update.displayName", (Map)event.content);
        }
        if(event.type.equals("notify.event.group.update.myPetName")){
            mWXSDKInstance.a("notify.event.group.update.myPetName", (Map)event.content);
        }
    }

    @JSMethod(uiThread = false)
    public void messageCountChanged(JSCallback callback){
        // The check stops repeat calls from registering twice on the bus; each call still replaces
        // the stored callback.
        if(!EventBusHelper.getEventBusInstance().isRegistered(this)){
            EventBusHelper.getEventBusInstance().register(this);
        }
        this.callback = callback;

        messageServiceCC = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();
        messageServiceBC = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider.getIdentifier(), "im_bc").getMessageService();
        if(messageServiceCC != null){
            messageServiceCC.addEventListener(this);
        }
        if(messageServiceBC != null){
            messageServiceBC.addEventListener(this);
        }
    }

    @Override
    public void onActivityDestroy() {
        callback = null;
        if(messageServiceCC != null){
            messageServiceCC.removeEventListener(this);
            messageServiceCC = null;
        }
        if(messageServiceBC != null){
            messageServiceBC.removeEventListener(this);
            messageServiceBC = null;
        }
        EventBusHelper.getEventBusInstance().unregister(this);
    }

    @Override
    public void onEvent(Event<?> event) {
        // Only message-arrive events are handled; all other service events are ignored.
        if(TextUtils.equals(MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE, event.type)){
            if(callback != null){
                // invokeAndKeepAlive keeps the callback usable, so it fires on every later arrival
                // instead of once; the payload is {"messageCountChanged":"messageCountChanged"}.
                callback.invokeAndKeepAlive(new JSONObject(){{
                    put(KEY_CHANGED, KEY_CHANGED);
                }});
            }
            List<Message> messages = (List<Message>)event.content;
            // The callback above fires even for a null or empty list, but the Weex instance is
            // only reached when at least one message arrived.
            if(messages != null && messages.size() > 0){
                for(Message message : messages){
                    if(message.getSender() == null){
                    }
                }
                if(mWXSDKInstance != null) {
                    mWXSDKInstance.a(KEY_CHANGED, (Map) null);
                    TLog.logd("WeexMsgEventModule","messageCountChanged fired");
                }
                else{
                    TLog.logd("WeexMsgEventModule","mWXSDKInstance is null");
                }
            }
        }
    }
}
