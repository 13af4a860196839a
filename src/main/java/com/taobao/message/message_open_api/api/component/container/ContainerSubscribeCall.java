/*
 * Subscribes a caller to events of one key on the container found in the call context, converting
 * each BubbleEvent with ContainerEventConvert before passing it on. Intercept and sticky options
 * come from the request parameters. The RxJava disposable from the subscription is kept, so a
 * later unsubscribe call can stop delivery.
 */
package com.taobao.message.message_open_api.api.component.container;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.message_open_api.api.ISubscribeCall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.convert.event.ContainerEventConvert;
import com.taobao.message.message_open_api.convert.event.IEventConvert;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import jsmodel.bean.SubscribeEvent;
import jsmodel.bean.SubscribeOption;

/**
 * subscribe container events
 */
public class ContainerSubscribeCall implements ISubscribeCall<SubscribeEvent<Object>> {
    private static final String TAG = "ContainerSubscribeCall";
    /**
     * Set in onSubscribe; if call runs twice on the same object, only the latest subscription is
     * kept for unsubscribe.
     */
    private Disposable mDisposable;
    private IEventConvert mEventConvert = new ContainerEventConvert();

    @Override
    public void call(JSONObject params, Map<String, Object> context, final IObserver<SubscribeEvent<Object>> subscriber) {
        // A missing key and an empty key both end in the same ERR_CODE_EVENT_KEY_NULL error.
        if(params.containsKey("key")) {

            final String key = params.getString("key");

            if(TextUtils.isEmpty(key)) {
                subscriber.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
                return;
            }

            final SubscribeOption option = ParamsUtil.parseSubscribeOption(params);

            CUtil.getContainerFromContext(context).subscribeEvents(key, option.intercept, option.sticky)
                    .subscribe(new Observer<BubbleEvent>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(BubbleEvent value) {
                            subscriber.onNext(mEventConvert.convert(key, value));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any stream error is reported with code "-1" and the throwable's text
                            // as the message.
                            subscriber.onError(new CallException("-1", e.toString()));
                        }

                        @Override
                        public void onComplete() {
                            subscriber.onComplete();
                        }
                    });
        }else {
            subscriber.onError(new CallException(ErrorCodes.ERR_CODE_EVENT_KEY_NULL, "event key is null!!!"));
        }
    }

    @Override
    public void unsubscribe() {
        // Null until a subscription starts, so unsubscribing before call or after a rejected key
        // does nothing.
        if(mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
