/*
 * Builds a Weex-rendered view from a caller-supplied "vo" and installs it as the input header of a
 * message-flow-with-input component. Observable.combineLatest waits for two sources: the component
 * that CUtil resolves for param "id", and the container's "component.key.base.weex" component. The
 * combiner assembles the Weex component into the message flow's parent group with props holding
 * the parsed WeexVO, then passes its UI view to addInputHeader. The observer is completed inside
 * the combiner. Any error from either source or from the combiner reaches the observer as an
 * invalid-param CallException.
 */
package com.taobao.message.message_open_api.api.component.input;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.ui.component.weex.WeexContract;
import com.taobao.message.container.ui.component.weex.WeexVO;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import app.core.TwoSourceZipper;

public class AddInputHeaderCall implements ICall<Void> {
    /**
     * 组件vo
     */
    private static final String VO = "vo";
    /**
     * Optional flag passed to addInputHeader; when the key is absent, false is used.
     */
    private static final String AFFECT_MESSAGE_FLOW = "affectMessageFlow";

    private static final String TAG = "AddInputHeaderCall";
    /**
     * 调用接口
     */
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
        if(param.containsKey(VO)){
            // After both sources have emitted, combineLatest calls the combiner again whenever
            // either source emits. A repeated emission therefore repeats the assembly, the header
            // insertion and onComplete.
            Observable.combineLatest(CUtil.getChatComponent(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(MessageFlowWithInputOpenComponent.class),
                    CUtil.getContainerFromContext(context).getComponent("component.key.base.weex"),
                    new TwoSourceZipper<MessageFlowWithInputOpenComponent, IComponentized, Object>() {
                @Override
                public Object apply(MessageFlowWithInputOpenComponent messageFlowWithInput, IComponentized weex) {
                    WeexContract.WeexProps weexPopProp = new WeexContract.WeexProps();
                    weexPopProp.setWeexVO(param.getObject(VO, WeexVO.class));
                    ((AbsComponentGroup)messageFlowWithInput.getParent()).assembleComponent(weex, weexPopProp);
                    messageFlowWithInput.addInputHeader(weex.getUIView(), param.containsKey(AFFECT_MESSAGE_FLOW) ? param.getBoolean(AFFECT_MESSAGE_FLOW) : false);
                    observer.onComplete();
                    return messageFlowWithInput;
                }
            }).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of throwing, so the observer always gets a CallException.
                    observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, String.valueOf(throwable.getMessage())));
                }
            });

        }else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, VO + " is null"));
        }
    }
}
