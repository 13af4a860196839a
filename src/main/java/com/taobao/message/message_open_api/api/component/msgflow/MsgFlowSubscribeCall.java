/*
 * Bridges an open-API subscription request to the event stream of the container found in the
 * caller's context. call checks the "key" parameter, reads the subscribe options and an optional
 * source "id", translates the key through the compatibility table, and subscribes to the
 * container. Each BubbleEvent is converted together with the caller's original key and forwarded
 * to the caller's observer. The Disposable captured in onSubscribe is the state that unsubscribe
 * later disposes, so unsubscribe only has an effect once the container stream has started.
 */
package com.taobao.message.message_open_api.api.component.msgflow;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.convert.event.IEventConvert;
import com.taobao.message.message_open_api.convert.event.MsgflowEventConvert;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import jsmodel.bean.SubscribeEvent;
import jsmodel.bean.SubscribeOption;

public class MsgFlowSubscribeCall implements ISubscribeCall<SubscribeEvent<Object>> {

    /**
     * Applied to every incoming event with the caller's key, not the mapped container name, so
     * converted events carry the name the caller subscribed with.
     */
    private IEventConvert mEventConvert = new MsgflowEventConvert();

    /**
     * Set when the container stream calls onSubscribe; it stays null if call reported an error
     * before subscribing.
     */
    private Disposable mDisposable;
    private static final String TAG = "MsgFlowSubscribeCall";

    // Maps open-API event keys to the container's internal event names.
    private static Map<String, String> mCompatMapping = new HashMap<>();

    static {
        mCompatMapping.put("event.component.msgflow.messageExposed", "EVENT_SHOW_MESSAGE_CARD");
    }

    @Override
    public void call(final JSONObject param, Map<String, Object> currentContext, final IObserver<SubscribeEvent<Object>> observer) {
        // A missing key and an empty key produce the same error code and message, so the observer
        // cannot tell the two cases apart.
        if (!param.containsKey("key")) {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
        } else {
            final String key = param.getString("key");
            if (TextUtils.isEmpty(key)) {
                observer.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
                return;
            }
            SubscribeOption option = ParamsUtil.parseSubscribeOption(param);
            String fromId = null;
            if (param.containsKey("id")) {
                fromId = param.getString("id");
            }
            // Keys absent from the table yield null, and the ternary then falls back to the key
            // itself: "event.component.msgflow.messageExposed" subscribes to
            // "EVENT_SHOW_MESSAGE_CARD", while any other key is passed through unchanged.
            String mappingKey = mCompatMapping.get(key);
            CUtil.getContainerFromContext(currentContext)
                    .subscribeEvents(TextUtils.isEmpty(mappingKey) ? key : mappingKey, option.intercept,
                            option.sticky, fromId)
                    .subscribe(new Observer<BubbleEvent>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(BubbleEvent t) {
                            observer.onNext(mEventConvert.convert(key, t));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stream failures are reported with code "-1" and the throwable's
                            // string form; the original exception object is not passed on.
                            observer.onError(new CallException("-1", e.toString()));
                        }

                        @Override
                        public void onComplete() {
                            observer.onComplete();
                        }
                    });
        }
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
