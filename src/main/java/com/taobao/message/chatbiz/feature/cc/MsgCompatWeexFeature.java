/*
 * Attaches a data-provider hook to the chat's message flow. When the component
 * "DefaultChatComponent" is observed, its inner message flow component is taken. A hook is then
 * looked up in the global container by the app identifier and that flow's data source, and added
 * if found. Unmount removes the same hook from the same component.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;

import io.reactivex.functions.Consumer;

/**
 * 处理weex节点类型的消息适配
 */
@ExportExtension
public class MsgCompatWeexFeature extends ChatBizFeature {

    private IDataProviderHook mHook;

    private MessageFlowOpenComponent mComponent;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    public static final String NAME = "extension.message.chat.msgCompatWeex";

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);

        mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class).subscribe(new Consumer<MessageFlowWithInputOpenComponent>() {
            @Override
            public void accept(MessageFlowWithInputOpenComponent component) throws Exception {
                mComponent = component.getMessageFlowOpenComponent();
                // The lookup can return null for a data source without a registered hook. In that
                // case no hook is added and unmount has nothing to remove.
                mHook = GlobalContainer.getInstance().get(IDataProviderHook.class, TaoIdentifierProvider.getIdentifier(), mComponent.getProps().getDataSource());
                if (mHook != null) {
                    mComponent.addMessageHook(mHook);
                }
            }
        }));
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        // Removal needs both fields, so it happens only when the component was observed and a hook
        // was actually added.
        if (mComponent != null && mHook != null) {
            mComponent.removeMessageHook(mHook);
        }
    }

}
