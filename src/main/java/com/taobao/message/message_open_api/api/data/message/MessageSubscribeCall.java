/*
 * Subscribes a caller to message arrive, delete and update events, and later unsubscribes it. call
 * checks the "key" parameter and the identifier/dataSource pair, fetches the DataSDKService from
 * GlobalContainer, and builds an EventObserver that pairs the internal event type mapped from key
 * with the key itself and converts each event's List<Message> to List<JSMessage>. That observer is
 * then subscribed to the message service and kept in mEventObserver, so unsubscribe only has an
 * effect after a successful call, and a second call replaces the stored observer.
 */
package com.taobao.message.message_open_api.api.data.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.EventObserver;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsmodel.bean.SubscribeEvent;
import jsmodel.bean.message.JSMessage;

import app.core.MessageConverter2;

public class MessageSubscribeCall implements ISubscribeCall<SubscribeEvent<List<JSMessage>>> {
    public static transient volatile IpChange $ipChange;

    /**
     * Holds the observer from the latest successful call; unsubscribe detaches only this one.
     */
    private EventObserver mEventObserver;
    /**
     * Static and shared by every instance, it maps the three public event keys to MessageConstant
     * event types. A key not in the map gets null from get, and that null is still passed to
     * EventObserver.
     */
    private static Map<String, String> mCompatMapping = new HashMap<>();
    static {
        mCompatMapping.put("event.data.message.arrive", MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE);
        mCompatMapping.put("event.data.message.delete", MessageConstant.Event.MESSAGE_DELETE_EVENT_TYPE);
        mCompatMapping.put("event.data.message.update", MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE);
    }

    @Override
    public void call(JSONObject params, Map<String, Object> props, IObserver<SubscribeEvent<List<JSMessage>>> observer) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, props, observer});
            return;
        }

        // key is checked first, so a missing key reports ERR_CODE_EVENT_KEY_NULL even when
        // identifier and dataSource are also missing.
        String key = params.getString("key");
        if (TextUtils.isEmpty(key)) {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
            return;
        }
        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        if (TextUtils.isEmpty(jsBaseParams.identifier) ||
                TextUtils.isEmpty(jsBaseParams.dataSource)) {
            observer.onError(new CallException("-1", "param error"));
            return;
        }

        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        if (dataSDKService == null || dataSDKService.getMessageService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }

        // For example, key "event.data.message.delete" gives MESSAGE_DELETE_EVENT_TYPE as the
        // internal type, and the original key is passed alongside it.
        mEventObserver = new EventObserver<List<Message>, List<JSMessage>>(mCompatMapping.get(key), key, observer, new IFunction<List<Message>, List<JSMessage>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public List<JSMessage> apply(List<Message> input) {
                if (null != $ipChange) {
                    return (List<JSMessage>) $ipChange.ipc$dispatch("apply.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, input});
                }

                // Each Message is converted one at a time with MessageConverter2.convert, keeping
                // input order, rather than through convertList.
                List<JSMessage> jsMessageList = new ArrayList<>();
                for (Message message : input) {
                    jsMessageList.add(MessageConverter2.convert(message));
                }
                return jsMessageList;
            }
        });
        // Subscription happens last, after every check has passed, so a failed call leaves nothing
        // subscribed.
        mEventObserver.subscribe(dataSDKService.getMessageService());
    }

    @Override
    public void unsubscribe() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("unsubscribe.()V", new Object[]{this});
            return;
        }
        // The null check covers unsubscribe before any successful call, including calls that
        // failed validation and never assigned mEventObserver.
        if (mEventObserver != null) {
            mEventObserver.unsubscribe();
        }
    }
}
