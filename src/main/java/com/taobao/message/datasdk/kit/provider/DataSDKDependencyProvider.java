/*
 * Lists the dependencies the data layer obtains from its host through getters. These are adapters
 * for profile, relation, group, message and conversation data, a database provider, a service
 * handle, and init adapters for default rules. getRippleDBProvider is marked non-null. The service
 * getter and every init adapter getter are marked nullable, so callers must handle null for those.
 */
package com.taobao.message.datasdk.kit.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IProfileInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.service.inter.DataSDKService;

public interface DataSDKDependencyProvider {

    IProfileAdapter getProfileAdapter();

    IRelationAdapter getRelationAdapter();

    IGroupAdapter getGroupAdapter();

    IRippleMessageAdapter getRippleMessageAdapter();

    /**
     * The method name is spelled getRippleConversationAdater, and an implementation must use
     * exactly that spelling to override it.
     */
    IRippleConversationAdapter getRippleConversationAdater();

    @NonNull RippleDBProvider getRippleDBProvider();

    /**
     * 获取RPC
     */
    @Nullable DataSDKService getDataSDKService();

    /**
     * 初始化会话默认规则的适配器
     */
    @Nullable IConversationInitAdapter getConversationInitAdapter();

    /**
     * 初始化群信息默认规则的适配器
     */
    @Nullable IGroupInitAdapter getGroupInitAdapter();

    /**
     * 初始化消息拉取默认规则的适配器
     */
    @Nullable IMessageInitAdapter getMessageInitAdapter();

    /**
     * profile初始化适配器
     */
    @Nullable IProfileInitAdapter getProfileInitAdapter();

    /**
     * relation初始化适配器
     */
    @Nullable IRelationInitAdapter getRelationInitAdapter();


}
