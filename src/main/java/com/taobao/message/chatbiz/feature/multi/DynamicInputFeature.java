/*
 * Gives each chat page its own DynamicChatInputProviderImpl and publishes one as the global chat
 * input provider in ChatConfigManager. A static counter and a static list are shared by every
 * instance. Mounting increments the counter, appends the page's provider to the list and makes it
 * current. Unmounting reverses both and either clears the global provider or falls back to the
 * last provider still registered. After registration, the page's message flow component is handed
 * to its provider once it is observed.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.ChatConfigManager;
import com.taobao.message.chatbiz.chatinput.DynamicChatInputProviderImpl;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.annotation.model.InjectHelper;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.layer.ChatLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框区域功能
 *
 */
@ExportExtension
public class DynamicInputFeature extends ChatBizFeature {

    private static final String TAG = "DynamicInputFeature";

    /**
     * Name of the component
     */
    public static final String NAME = "extension.message.chat.dynamicInput";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatMgr) {
        super.componentWillMount(chatMgr);
        // The time spent in InjectHelper.inject is logged at error level under the "mdc_perf_tag"
        // tag.
        long injectStartTime = System.currentTimeMillis();
        InjectHelper.inject(this, mIdentity);
        MessageLog.e("mdc_perf_tag", "InjectHelp cost:" + (System.currentTimeMillis() - injectStartTime));
        // The provider constructor receives mGroupService, so it is built only after the inject
        // call that handles the @Service field.
        registerInputProvider();
        // dynamicChatInputProvider is already assigned by registerInputProvider, so the subscriber
        // can pass the emitted component to it directly.
        mDisposables.add(
            observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                .subscribe(component -> dynamicChatInputProvider.setMessageFlowWithInputOpenComponent(component),
                    throwable -> MessageLog.e(TAG, throwable.toString())));
    }

    /**
     * 每个会话页面都注册一个DynamicChatInputProviderImpl，并计数注册次数
     */
    private void registerInputProvider() {
        providerRegCount++;
        dynamicChatInputProvider = new DynamicChatInputProviderImpl(mBizType, mDataSource, mEntityType, mTarget, mGroupService);
        registeredProviders.add(dynamicChatInputProvider);
        ChatConfigManager.getInstance().setChatInputProvider(dynamicChatInputProvider);
    }

    private void unRegisterInputProvider() {
        // 最后一个注册者取消注册时清空provider
        --providerRegCount;
        // For example, mounting pages A then B gives count 2 and list [A, B]. Unmounting A gives
        // count 1 and list [B], so B is set again. Unmounting B then gives count 0, and the
        // provider is set to null.
        registeredProviders.remove(dynamicChatInputProvider);
        // The global provider is cleared only when the count returns to zero. Unmounting one of
        // several pages sets the most recently registered remaining provider again.
        if (providerRegCount == 0) {
            ChatConfigManager.getInstance().setChatInputProvider(null);
        } else if (!registeredProviders.isEmpty()) {
            ChatConfigManager.getInstance().setChatInputProvider(registeredProviders.get(registeredProviders.size() - 1));
        }
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        unRegisterInputProvider();
    }

    /**
     * This field is set by the InjectHelper.inject call with data source "im_cc", and its value
     * goes into the provider constructor.
     */
    @Service(dataSource = "im_cc")
    public GroupService mGroupService;

    private DynamicChatInputProviderImpl dynamicChatInputProvider;
    /**
     * The counter and the list are static. register and unregister always change them together, so
     * they describe every mounted page of this feature.
     */
    private static int providerRegCount = 0;
    private static final List<DynamicChatInputProviderImpl> registeredProviders = new ArrayList<>();
}
