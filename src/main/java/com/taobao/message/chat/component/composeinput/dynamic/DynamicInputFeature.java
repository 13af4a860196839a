/*
 * Chat feature that, on mount, builds a DynamicChatInputProviderImpl for the current conversation
 * and installs it as ChatConfigManager's input provider. Once "DefaultChatComponent" is observed,
 * it hands the chat component to that provider. A static counter and list are shared by all
 * instances, so unmounting one restores the last remaining provider or clears it when none remain.
 */
package com.taobao.message.chat.component.composeinput.dynamic;

import android.support.annotation.NonNull;

import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

@ExportExtension
public class DynamicInputFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.dynamicInput";
    /**
     * Shared by every instance and incremented once per mount, so the provider is cleared only
     * when it returns to zero.
     */
    private static int providerRegCount = 0;
    private static final List<DynamicChatInputProviderImpl> registeredProviders = new ArrayList<>();
    private static final String TAG = "DynamicInputFeature";
    private DynamicChatInputProviderImpl dynamicChatInputProvider;
    public IGroupMemberServiceFacade groupMemberServiceFacade;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        // If no data SDK facade is found, the member service stays null, and the provider skips
        // the group-role fetch.
        IDataSDKServiceFacade dataSDKServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mDataSource);
        if (dataSDKServiceFacade != null) {
            groupMemberServiceFacade = dataSDKServiceFacade.getGroupMemberService();
        }
        // The provider is created before subscribing, so the lambda below never sees a null
        // dynamicChatInputProvider.
        registerInputProvider();
        mDisposables.add(observeComponentById("DefaultChatComponent", ChatContract.IChat.class)
            .subscribe(chat -> dynamicChatInputProvider.setMessageFlowWithInputOpenComponent(chat), e -> MessageLog.e(TAG, e.toString())));
    }

    private void registerInputProvider() {
        providerRegCount++;
        // Without a conversation the status is 0; only a status of 2 makes the provider force
        // subtype "-2".
        dynamicChatInputProvider = new DynamicChatInputProviderImpl(mBizType, mIdentity, mConversation == null ? 0 : mConversation.getStatus(), mEntityType, mTarget, groupMemberServiceFacade);
        registeredProviders.add(dynamicChatInputProvider);
        ChatConfigManager.getInstance().setChatInputProvider(dynamicChatInputProvider);
    }

    private void unRegisterInputProvider() {
        providerRegCount--;
        registeredProviders.remove(dynamicChatInputProvider);
        // The provider is cleared only when the last registered feature unmounts; otherwise the
        // most recently registered remaining provider is set again.
        if (providerRegCount == 0) {
            ChatConfigManager.getInstance().setChatInputProvider(null);
        } else if (!registeredProviders.isEmpty()) {
            // Example: with providers A, B and C registered, unmounting C reinstalls B, while
            // unmounting B reinstalls C, the last one in the list.
            ChatConfigManager.getInstance().setChatInputProvider(registeredProviders.get(registeredProviders.size() - 1));
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        unRegisterInputProvider();
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
