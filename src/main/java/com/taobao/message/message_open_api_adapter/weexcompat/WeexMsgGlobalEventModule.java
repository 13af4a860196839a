/*
 * Relays message-arrival and group-update notifications from the native messaging layer to the
 * Weex page. Calling messageCountChanged sets everything up: it registers the module on the event
 * bus, keeps the JS callback and attaches the module as an event listener to the message-service
 * facades of the "im_cc" and "im_bc" containers. From then on, onMessageArrive pushes a kept-alive
 * callback payload and a global event, while onEventHandler forwards two group notification types
 * as global events. onActivityDestroy drops the callback, detaches from both facades and
 * unregisters from the event bus.
 */
package com.taobao.message.message_open_api_adapter.weexcompat;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.eventbus.Subscribe;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.util.EventBusHelper;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class WeexMsgGlobalEventModule extends MessageBaseWXModule implements MessageService.EventListener {

    /**
     * Serves as both key and value of the callback payload and as the global event name fired on
     * arrival.
     */
    private static final String KEY_CHANGED = "messageCountChanged";
    /**
     * Set by messageCountChanged and cleared on destroy, so arrivals before setup or after
     * teardown reach no callback.
     */
    private JSCallback callback;
    /**
     * Kept so onActivityDestroy can remove this listener from the same facade it was added to.
     */
    private IMessageServiceFacade messageServiceCC;
    private IMessageServiceFacade messageServiceBC;

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    /**
     * Runs on the main thread via the event bus; each matched type is re-fired under the same
     * name, with the raw event content cast to a Map as parameters.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHandler(final Event event) {

        if(event != null && null != mWXSDKInstance){


            //修改名称
            if(event.type.equals("notify.event.group.update.displayName")){
                mWXSDKInstance.fireGlobalEventCallback("notify.event.group.update.displayName", (Map) event.content);
            }
            //昵称修改
            if(event.type.equals("notify.event.group.update.myPetName")){
                mWXSDKInstance.fireGlobalEventCallback("notify.event.group.update.myPetName", (Map) event.content);
            }

        }

    }

    @JSMethod(uiThread = false)
    public void messageCountChanged(JSCallback callback){

        // The isRegistered check lets the page call this more than once without a second event-bus
        // registration.
        if(!EventBusHelper.getEventBusInstance().isRegistered(this)){
            EventBusHelper.getEventBusInstance().register(this);
        }
        this.callback= callback;
        // Both facades are looked up with this module's identifier, one per container name, and
        // either may be null, which the checks below allow for.
        messageServiceCC = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,getIdentifer(), "im_cc").getMessageService();
        messageServiceBC = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,getIdentifer(),"im_bc").getMessageService();

        if(null != messageServiceCC)
            messageServiceCC.addEventListener(this);
        if(null != messageServiceBC)
            messageServiceBC.addEventListener(this);
    }

    @Override
    public void onActivityDestroy() {
        // Clearing the callback first stops any late arrival from invoking a page that is going
        // away.
        callback = null;
        if(null != messageServiceCC){
            messageServiceCC.removeEventListener(this);
            messageServiceCC = null;
        }
        if(null != messageServiceBC){
            messageServiceBC.removeEventListener(this);
            messageServiceBC = null;
        }
        EventBusHelper.getEventBusInstance().unregister(this);
    }

    @Override
    public void onMessageArrive(List<Message> list) {
        // An empty batch returns here, so no payload or global event is sent for it.
        if(CollectionUtil.isEmpty(list)) return;
        if(null != callback)
            callback.invokeAndKeepAlive(new JSONObject(){{
                put(KEY_CHANGED,KEY_CHANGED);
            }});
        if(list.size() > 0){
            for(Message msg :list){
                msg.getSender();
            }
        }
        // Fired with null parameters, so listeners get only the event name, not the messages.
        if(mWXSDKInstance != null){
            mWXSDKInstance.fireGlobalEventCallback(KEY_CHANGED, (Map)null);
        }
    }

    @Override
    public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {

    }

    @Override
    public void onMessageUpdate(List<NtfMessageUpdate> list) {

    }

    @Override
    public void onMessageSend(List<SendMessageProgress> list) {

    }

    @Override
    public void onMessageReadStatus(List<NtfMessageReadState> list) {

    }

    @Override
    public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {

    }

    @Override
    public void onMessageDelete(List<NtfMessageStatusUpdate> list) {

    }

    @Override
    public void onMessageDeleteByTag(List<String> list) {

    }
}
