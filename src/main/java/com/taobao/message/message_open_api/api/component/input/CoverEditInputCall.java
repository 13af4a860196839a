/*
 * Replaces the chat input's edit area with a Weex view built from the caller's "vo".
 * Observable.combineLatest joins the chat input resolved for param "id" with the container's base
 * Weex component. It assembles the Weex component into the chat input's parent group, using props
 * that hold the parsed WeexVO. It then hands the Weex UI view to coverEditInput and completes the
 * observer. Errors are forwarded to the observer and rewrapped only when they are not already a
 * CallException.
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
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import app.core.TwoSourceZipper;

public class CoverEditInputCall implements ICall<Void> {
    /**
     * 组件vo
     */
    private static final String VO = "vo";

    /**
     * Prefix for this call's error messages, joined without a separator. For example, a missing vo
     * gives "CoverEditInputvo is null".
     */
    private static final String TAG = "CoverEditInput";
    @Override
    public void call(final JSONObject param, Map<String, Object> context, final IObserver<Void> observer) {
        if(param.containsKey(VO)){
            Observable.combineLatest(CUtil.getChatInput(CUtil.getOpenContextFromContext(context), param.getString("id")).ofType(ChatInputOpenComponent.class),
                    CUtil.getContainerFromContext(context).getComponent("component.key.base.weex"),
                    new TwoSourceZipper<ChatInputOpenComponent, IComponentized, Object>() {
                @Override
                public Object apply(ChatInputOpenComponent chatInputOpenComponent, IComponentized weex) {
                    WeexContract.WeexProps weexPopProp = new WeexContract.WeexProps();
                    weexPopProp.setWeexVO(param.getObject(VO, WeexVO.class));
                    ((AbsComponentGroup)chatInputOpenComponent.getParent()).assembleComponent(weex, weexPopProp);
                    chatInputOpenComponent.coverEditInput(weex.getUIView());
                    observer.onComplete();
                    // Returns the Weex component, but the success consumer below ignores the
                    // value.
                    return weex;
                }
            }).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A CallException passes through unchanged so that its own code survives. Any
                    // other throwable becomes an invalid-param error whose message is TAG, a space
                    // and the exception message; a null message gives "CoverEditInput null".
                    observer.onError(throwable instanceof CallException ? (CallException) throwable
                            : new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, TAG + " " + throwable.getMessage()));
                }
            });
        }else {
            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, TAG + VO + " is null"));
        }
    }
}
