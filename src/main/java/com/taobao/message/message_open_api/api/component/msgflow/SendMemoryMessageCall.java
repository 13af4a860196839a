/*
 * Injects messages given as JSON into a message flow component's display. call finds the message
 * flow named by the "id" parameter in the open context and keeps only emissions that are
 * MessageFlowOpenComponent. It then checks the parameters, derives flow props from the component,
 * and builds a convert proxy from the account, identify, data source and entity type. Each JSON
 * entry becomes a JSMessage, gets a body if it lacks content, is restored into a Message bound to
 * the given conversation, and after conversion to view objects is handed to sendMemoryMessage.
 * Success emits true and then completes; each failure path goes to onError.
 */
package com.taobao.message.message_open_api.api.component.msgflow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBodyConvertOpenPointProvider;
import com.taobao.message.datasdk.ripple.util.MessageConverter;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;
import com.taobao.message.message_open_api.util.ParamsUtil;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.biz.presenter.MessageConvertProxy;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsmodel.bean.message.JSMessage;

import app.core.Consumer;
import app.core.MessageConverter2;

public class SendMemoryMessageCall implements ICall<Boolean> {

    private static final String TAG = "SendMemoryMessageCall";

    @Override
    public void call(final JSONObject param, Map<String, Object> currentContext, final IObserver<Boolean> observer) {
        // ofType drops emissions of any other component type, so if the flow is not a
        // MessageFlowOpenComponent the observer receives no callback at all.
        CUtil.getMessageFlow(CUtil.getOpenContextFromContext(currentContext), param.getString("id"))
                .ofType(MessageFlowOpenComponent.class).subscribe(new Consumer<MessageFlowOpenComponent>() {
                    @Override
                    public void accept(MessageFlowOpenComponent component)
                        throws Exception {
                        // Both keys must be present; the error text says "messages is null" even
                        // when only conversationIdentifier is missing.
                        if (!param.containsKey("messages") || !param.containsKey("conversationIdentifier")) {
                            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "messages is null!!!"));
                            return;
                        }
                        ConversationIdentifier conversationIdentifier = ParamsUtil
                                .parseConversationIdentifier(param.getJSONObject("conversationIdentifier"));
                        // Props are derived only when the component has props; a null here ends in
                        // the same invalid-param error as an identifier that could not be parsed.
                        MessageFlowViewContract.Props props = component.getProps() == null ? null : MessageFlowComponent.flowProps(component.getRuntimeContext(), component.getProps());
                        if (props == null || conversationIdentifier == null) {
                            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "param is null!!!"));
                            return;
                        }
                        // The account is looked up by the props identify; the proxy also needs the
                        // data source and entity type to build view objects.
                        IAccount account = AccountContainer.getInstance().getAccount(props.getIdentify());
                        MessageConvertProxy convertProxy = new MessageConvertProxy(account, props.getIdentify(),
                                props.getDataSource(), props.getEntityType());
                        JSONArray messageArray = param.getJSONArray("messages");
                        // If "messages" holds null, the observer gets an invalid-param error.
                        if (messageArray != null) {
                            List<Message> messages = new ArrayList<>();
                            for (int i = 0; i < messageArray.size(); i++) {
                                // Entries that fastjson turns into null are skipped rather than
                                // failing the call, so the result can still be true after some
                                // entries were dropped.
                                JSMessage jsMessage = messageArray.getObject(i, JSMessage.class);
                                if (jsMessage != null) {
                                    // The provider is fetched for each message from the identify
                                    // and data source config; when none is registered the default
                                    // MsgDataBody converter is used.
                                    MessageBodyConvertOpenPointProvider provider =
                                            DataSDKOpenPointConfig.getDataSDKOpenPointConfig(props.getIdentify(), props.getDataSource())
                                                    .getMessageBodyConvertOpenPointProvider();
                                    if (provider == null) {
                                        provider = new MessageConverter.MsgDataBodyConverterOpenPointProvider();
                                    }
                                    // Existing content is kept; only messages without content get
                                    // a body built from msgType and originalData, which updates
                                    // the JSMessage before restore.
                                    if (jsMessage.content == null) {
                                        jsMessage.content = provider.convertToBody(jsMessage.msgType,
                                                jsMessage.originalData);
                                    }
                                    Message message = MessageConverter2.restore(jsMessage, conversationIdentifier);
                                    messages.add(message);
                                }
                            }
                            // All restored messages are converted in one batch, and each resulting
                            // view object is then pushed to the component on its own.
                            List<MessageVO> messageVOS = convertProxy.convert(messages);
                            for (MessageVO messageVO : messageVOS) {
                                component.sendMemoryMessage(messageVO);
                            }
                            // true is sent even when the array is empty or every entry was
                            // skipped.
                            observer.onNext(true);
                            observer.onComplete();
                        } else {
                            observer.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "messages is null!!!"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e)
                        throws Exception {
                        // Lookup failures are reported with TAG as the error code and a fixed
                        // message; the throwable itself is not forwarded.
                        observer.onError(new CallException(TAG, "SendMemoryMessageCallgetChatInputException"));
                    }
                });
    }
}
