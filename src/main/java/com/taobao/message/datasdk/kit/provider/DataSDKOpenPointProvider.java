package com.taobao.message.datasdk.kit.provider;

import com.taobao.message.datasdk.kit.provider.group.GroupNameMergeOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.MessageSummaryProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationEnterLeaveOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationGetFilterOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBeforeSaveDBOpenProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBodyConvertOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageListRoamOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReceiveOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveDBOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSearchMigrateOpenPointprovider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendResultOpenPointProvider;

import java.util.List;

/**
 * 开放点提供方
 * 集中管理
 */
public interface DataSDKOpenPointProvider {

    /**
     * 消息发送开放点
     */
    MessageSendOpenPointProvider getMessageSendOpenPointProvider();

    /**
     * 消息发送结果开放点
     */
    MessageSendResultOpenPointProvider getMessageSendResultOpenPointProvider();
     /**
     * 消息接收开放点
     */
    MessageReceiveOpenPointProvider getMessageReceiveOpenPointProvider();

    /**
     * 过滤会话开放点
     */
    ConversationGetFilterOpenPointProvider getConversationGetFilterOpenPointProvider();

    /**
     * 会话进入退出开放点
     */
    ConversationEnterLeaveOpenPointProvider getConversationEnterLeaveOpenPointProvider();

    /**
     * 消息漫游
     */
    MessageListRoamOpenPointProvider getMessageListRoamOpenPointProvider();


    /**
     * 消息存库开放点
     */
    MessageSaveDBOpenPointProvider getMessageSaveDBOpenPointProvider();

    /**
     * 消息存库before开放点
     * 暂时不用了
     */
    @Deprecated
    MessageBeforeSaveDBOpenProvider getMessageBeforeSaveDBOpenPointProvider();

    /**
     * 消息体转换开放点
     */
    MessageBodyConvertOpenPointProvider getMessageBodyConvertOpenPointProvider();

    /**
     * 会话上报埋点
     */
    List<ConversationReportOpenPointProvider> getConversationReportOpenPointProviders();

    /**
     * 消息上报埋点
     */
    List<MessageReportOpenPointProvider> getMessageReportOpenPointProviders();

    /**
     * 消息搜索迁移开放点
     */
    MessageSearchMigrateOpenPointprovider getMessageSearchMigrateOpenPointprovider();

    /**
     * 最后一条消息摘要显示provider
     */
    MessageSummaryProvider getMessageSummaryProvider();

    /**
     * 群成员名称合并开放点
     */
    GroupNameMergeOpenPointProvider getGroupMemberMergeOpenPointProvider();
}
