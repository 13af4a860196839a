/*
 * Forwards card events to weex and routes weex's replies back to the caller's callback. Each on*
 * method calls callWeex, which builds a JSON payload and bubbles it through the MessageView under
 * an event name tied to the card template. callWeex also stores the callback, with a 10-second
 * timeout, under the key cardKey_eventType. Replies reach onEvent through WeexCallNativeCenter.
 * onEvent matches the reply's uniqueKey to a stored callback, cancels its timeout and delivers the
 * data. The constructor registers with that center, so onDestroyed is needed to unregister and
 * cancel pending timeouts.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.messageflow.view.MessageView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MsgCardServiceImpl implements MsgCardService,WeexListener{

    public static transient volatile IpChange $ipChange;
    private final static String TAG="MsgCardServiceImpl";
    private MessageView messageView;
    /**
     * Pending calls keyed by cardKey_eventType. An entry leaves when its timeout fires, when a
     * reply arrives without keepAlive true, or when onDestroyed clears the map.
     */
    private Map<String, CallInfo> callbackHolderMap = new ConcurrentHashMap<>();

    /**
     * Pairs a caller's callback with the timeout runnable posted for it, so a reply or teardown
     * can cancel exactly that runnable.
     */
    public static class CallInfo{
        public static transient volatile IpChange $ipChange;
        public WeexCallback callback;
        public Runnable runnable;

        public CallInfo(WeexCallback callback, Runnable runnable){
            this.callback = callback;
            this.runnable = runnable;
        }

    }
    /**
     * The static listener list in WeexCallNativeCenter keeps a reference to this instance until
     * onDestroyed removes it.
     */
    public MsgCardServiceImpl(MessageView messageView){

        this.messageView=messageView;
        WeexCallNativeCenter.registerListener(this);
    }

    /**
     * The five event methods differ only in the EventType constant they pass to callWeex.
     */
    @Override
    public void onCreate(JSONObject params, JSONObject data,String cardKey, WeexCallback callbak) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexCallback;)V", new Object[]{this, params, data, cardKey, callbak});
            return;
        }
        String eventType=EventType.ON_CREATE_EVENT;
        callWeex(eventType,params,data,cardKey,callbak);
    }

    @Override
    public void onAppear(JSONObject params, JSONObject data,String cardKey, WeexCallback callbak) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAppear.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexCallback;)V", new Object[]{this, params, data, cardKey, callbak});
            return;
        }
        String eventType=EventType.ON_APPEAR_EVENT;
        callWeex(eventType,params,data,cardKey,callbak);
    }

    @Override
    public void onDisAppear(JSONObject params, JSONObject data,String cardKey, WeexCallback callbak) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDisAppear.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexCallback;)V", new Object[]{this, params, data, cardKey, callbak});
            return;
        }
        String eventType=EventType.ON_DISAPPEAR_EVENT;
        callWeex(eventType,params,data,cardKey,callbak);
    }

    @Override
    public void onClick(JSONObject params, JSONObject data,String cardKey, WeexCallback callbak) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexCallback;)V", new Object[]{this, params, data, cardKey, callbak});
            return;
        }
        String eventType=EventType.ON_CLICK_EVENT;
        callWeex(eventType,params,data,cardKey,callbak);
    }

    @Override
    public void onLongClick(JSONObject params, JSONObject data,String cardKey, WeexCallback callbak) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLongClick.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexCallback;)V", new Object[]{this, params, data, cardKey, callbak});
            return;
        }
        String eventType=EventType.ON_LONG_CLICK_EVENT;
        callWeex(eventType,params,data,cardKey,callbak);
    }

    @Override
    public void onDestroyed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroyed.()V", new Object[]{this});
            return;
        }
        // Cancels every pending timeout before clearing, so no timeout callback fires after
        // destruction. Replies already posted to UIHandler then find no entry and are dropped.
        if(callbackHolderMap!=null){
            for (CallInfo info : callbackHolderMap.values()) {
                UIHandler.removeCallbacks(info.runnable);
            }
            callbackHolderMap.clear();
        }
        WeexCallNativeCenter.unRegisterListener(this);
    }


    private void callWeex(String eventType, JSONObject params, JSONObject data, String cardKey, WeexCallback callbak) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("callWeex.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexCallback;)V", new Object[]{this, eventType, params, data, cardKey, callbak});
            return;
        }
        // Repeat calls for the same card and event reuse the key. For example, card "a1" clicked
        // twice gives "a1_on_click_event" both times, so only the newest callback stays stored.
        final String newUniqueKey=cardKey+"_"+eventType;
        final JSONObject objectNative = new JSONObject();
        objectNative.put("eventType",eventType);
        objectNative.put("params",params);
        objectNative.put("data",data);
        // onEvent finds the stored callback by reading this same uniqueKey field from the reply.
        objectNative.put("uniqueKey",newUniqueKey);
        if (Env.isDebug() && MessageLog.isDebug()) {
            MessageLog.d(TAG, "callWeex:\n" + JSONObject.toJSONString(objectNative));
        }
        final String bizKey=getBizKey(data);

        // A missing template or an empty name still dispatches an event ending in an underscore; a
        // null name becomes the suffix "null" through string concatenation.
        BubbleEvent bubbleEvent = new BubbleEvent(DinamicxServiceConstant.BASE_EVENT+"_"+bizKey);
        bubbleEvent.object=objectNative;
        // Dispatch does not wait for an answer; the reply comes back later through onEvent.
        messageView.dispatch(bubbleEvent);

        // reports a timeout to the callback if weex has not answered within 10 seconds
        final Runnable runnable=new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Acts only if no reply has removed the entry first. The callback then gets the
                // original request payload with handled false and timeout true.
                if(callbackHolderMap.containsKey(newUniqueKey)) {
                    CallInfo callinfo=callbackHolderMap.get(newUniqueKey);
                    callbackHolderMap.remove(newUniqueKey);
                    callinfo.callback.onData(objectNative,false,true);
                    MessageLog.e(TAG, "callWeexFail:\n" + JSONObject.toJSONString(objectNative));
                }
            }
        };
        // The timeout is posted before the entry is stored; if it runs and finds no entry, it does
        // nothing.
        UIHandler.postDelayed(runnable, 10 * 1000);
        // put returns the entry this key replaced. Its timeout is cancelled, so the replaced
        // callback is dropped silently rather than reported as timed out.
        CallInfo oldInfo = callbackHolderMap.put(newUniqueKey,new CallInfo(callbak,runnable));
        if (oldInfo != null) {
            UIHandler.removeCallbacks(oldInfo.runnable);
        }
    }


    @Override
    public void onEvent(final JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEvent.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
            return;
        }
        // A null reply is ignored without logging.
        if (data == null) {
            return;
        }
       LocalLog.d("MsgCardServiceImpl","onEvent:\n"+JSONObject.toJSONString(data));
        // Lookup and delivery are posted to UIHandler, the same handler that timeout runnables are
        // posted to.
        UIHandler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                String uniqueKey=data.getString("uniqueKey");
                // A reply is dropped if it has no uniqueKey, or if its key has no entry because it
                // timed out, was released or was never sent.
                if(!TextUtils.isEmpty(uniqueKey)) {
                    CallInfo callinfo=callbackHolderMap.get(uniqueKey);
                    if (callinfo != null) {
                        // A missing isEventHandled is treated as false.
                        boolean isEventHandled = data.getBoolean("isEventHandled") != null ? data.getBoolean("isEventHandled") : false;
                        // keepAlive true keeps the entry, so later replies with the same key reach
                        // the same callback; a missing or false value releases it.
                        boolean release=data.getBoolean("keepAlive") != null ?  !data.getBoolean("keepAlive") : true;
                        //是否释放callback，默认true
                        if(release) {
                            callbackHolderMap.remove(uniqueKey);
                        }
                        // The timeout is cancelled even when the entry is kept, so a kept-alive
                        // callback no longer times out.
                        UIHandler.removeCallbacks(callinfo.runnable);
                        callinfo.callback.onData(data, isEventHandled, false);

                    }

                }
            }
        });
    }

    private String getBizKey(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getBizKey.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;",new Object[]{this,data});
         }
        // Returns "" for null data or a missing template object; otherwise it returns the
        // template's name, which is null when that field is absent.
        String bizKey="";
        if(data==null){
            return bizKey;
        }
        JSONObject template = data.getJSONObject("template");
        return  template == null ? "" : template.getString(DinamicxServiceConstant.KEY_NAME);

    }
}
