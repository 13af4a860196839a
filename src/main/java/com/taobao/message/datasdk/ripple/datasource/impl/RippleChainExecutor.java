/*
 * Maps integer operation codes to ordered chains of processing nodes for message and conversation
 * data, and provides a per-type background executor for sync work. After construction, config must
 * be called once: it fills nodeBuilderMap through configMessageChain and then
 * configConversationChain. getNodeBuilder only reads that map, so a lookup made before config
 * returns null. Every chain's nodes are built from the same constructor arguments and are handed
 * this executor. Local database steps are bracketed by lock nodes on messageLock or
 * conversationLock, which are shared across all chains of one executor instance.
 */
package com.taobao.message.datasdk.ripple.datasource.impl;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.NodeBuilder;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.datasdk.ripple.datasource.node.MessageSaveDBConvertNode;
import com.taobao.message.datasdk.ripple.datasource.node.MessageSaveDBNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationcheck.CheckMessageReceiveConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationcheck.MessageSendCheckConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationcreate.CreateConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetByTargetFromRemoteNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetByTargetNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetFilterNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationlist.ListAllConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationlist.ListConversationByConversationCodeNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationlist.ListConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationPullMessageInboxNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationReceiveReportNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationReceiveResultNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationReceiveSaveDBNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreceive.ConversationSaveDBNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationListAllFilterNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationMergeViewDataNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationReportFilterNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationReportNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ReportConversationMergeViewDataNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ResultConversationMergeViewDataNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.CheckConversationUpdateParamValidNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationAtMsgClearNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationDeleteRemoteNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationLocalAllReadedNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationLocalDeleteAllNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationLocalDeleteNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationLocalReadedNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationLocalUpdateNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationRemoteAllReadedNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationRemoteDeleteAllNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationRemoteReadedNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationRemoteUpdateNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationUpdateInputStatusNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationupdate.ConversationUpdateSetPositionTimeNode;
import com.taobao.message.datasdk.ripple.datasource.node.convert.DefaultMessageListConvertNode;
import com.taobao.message.datasdk.ripple.datasource.node.convert.MessageListResultToMessageNode;
import com.taobao.message.datasdk.ripple.datasource.node.convert.ResultConvertNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagecount.MessageCountByConditionNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.ForceLocalTransferNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.ForceRemoteNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListByConditionNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListByTagMessageInboxNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListByTagQueryFromDBNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListByTagRemoteListNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListQueryFromDBNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListRoamLastSummaryUpdateConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.PullRemoteListNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.PushAndPullMessageInboxNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.PushAndPullMessageMergeNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.PushAndPullRemoteListNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.RemoteMessageSaveNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.bymsgcode.MessageListByMsgCodeNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.ConversationMessageSummaryUpdateNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.InvokeConversationMessageSummaryUpdateNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.InvokeMessageReceiveAsyncSubChainNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageLocalSaveResultCheckNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessagePullReceiveInboxNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessagePushReceiveInboxNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageReceiveCurrentConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageReceiveReportNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageReceiveResultNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageSetSortedTimeNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageToRevokeMessageDataNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageUpdateReportNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereceive.RevokeMessageDataToMessageNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereport.MessageReportMergeViewNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagereport.MessageReportNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageresend.PrepareResendOpenPointNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageresend.ResendMessageLocalSaveNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.PrepareMessageOpenPointNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.ProcessBeforeSendRemoteOpenPointNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageLocalSaveNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessagePrepareNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageProcessRemoteDataNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageRemoteNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageResultNode;
import com.taobao.message.datasdk.ripple.datasource.node.messagesetsortedtime.MessageSortedTimeGenerateChainNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.DeleteMessageByConversationUpdateConversationSummaryNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.DeleteMessageUpdateConversationSummaryNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalDeleteByConversationNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalDeleteNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalRevokeNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageLocalUpdateNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageRemoteDeleteNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageRemoteRevokeNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageRemoteUpdateNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageSetLocalReadedNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageSetRemoteReadedNode;
import com.taobao.message.datasdk.ripple.datasource.node.messageupdate.RevokeMessageUpdateConversationSummaryNode;
import com.taobao.message.datasdk.ripple.datasource.node.transaction.BeginLockNode;
import com.taobao.message.datasdk.ripple.datasource.node.transaction.EndLockErrorResumeNode;
import com.taobao.message.datasdk.ripple.datasource.node.transaction.EndLockNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ConversationViewStubConfigNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ResultConversationViewStubConfigNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ResultListMessageMergeViewNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ResultListMessageViewStubConfigNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ResultMessageMergeViewNode;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.ResultMessageViewStubConfigNode;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.transaction.TransactionSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Message codes run from 1 to 22 plus 1000, and conversation codes from 100 to 120 plus 1001.
 * Because the ranges never overlap, the two config methods never write the same map key.
 */
public class RippleChainExecutor extends AbstractChainExecutor {
    /**
     * Each operation code is also a key in nodeBuilderMap. A code leads to a chain only if one of
     * the config methods put a builder under that exact value.
     */
    public static final int MESSAGE_SEND = 1;
    public static final int MESSAGE_RESEND = 2;
    public static final int CONVERSATION_CREATE = 100;
    public static final int CONVERSATION_GET = 101;
    public static final int CONVERSATION_LIST = 102;
    public static final int CONVERSATION_LIST_ALL = 104;
    public static final int CONVERSATION_DELETE = 105;
    public static final int CONVERSATION_DELETE_ALL = 106;
    public static final int CONVERSATION_READED = 107;
    public static final int CONVERSATION_UPDATE = 108;
    /**
     * CONVERSATION_REFRESH, CONVERSATION_ENTER and CONVERSTION_LEAVE get no builder in
     * configConversationChain, so getNodeBuilder returns null for them on this class.
     */
    public static final int CONVERSATION_REFRESH = 109;
    public static final int CONVERSATION_INPUT_STATUS = 110;
    public static final int CONVERSATION_ENTER = 111;
    public static final int CONVERSTION_LEAVE = 112;
    public static final int CONVERSATION_PUSH_RECEIVE = 113;
    public static final int CONVERSATION_PULL_RECEIVE = 114;
    public static final int CONVERSATION_ALL_READED = 115;
    public static final int CONVERSATION_LIST_BY_CONVERSATION_CODE = 116;
    public static final int CONVERSATION_AT_MESSAGE_CLEAR = 117;
    public static final int CONVERSATION_GET_FROM_REMOTE = 118;
    public static final int CONVERSATION_MESSAGE_SUMMARY_UPDATE = 119;
    public static final int CONVERSATION_LOCAL_SAVE = 120;

    /*********************************SyncCoordinate******************************************/

    public static class SyncCoordinate {
        /**
         * The map is static, so every executor instance in the process shares it. It holds one
         * executor per type string, created on first request and never removed. ConcurrentHashMap
         * lets the unsynchronized first lookup in getThreadPool run while another thread is
         * inserting.
         */
        private static Map<String, ExecutorService> singlePoolMap = new ConcurrentHashMap<>();

        /**
         * Uses double-checked lookup: the common case returns an existing pool without taking any
         * lock, and only a first request for a type enters the synchronized block.
         */
        private static ExecutorService getThreadPool(String type) {
            ExecutorService singlePool = singlePoolMap.get(type);
            if (singlePool == null) {
                // The second lookup inside the class lock stops two racing callers from each
                // building a pool for the same type. Only a thread that still sees null after
                // acquiring the lock creates and stores one.
                synchronized (SyncCoordinate.class) {
                    singlePool = singlePoolMap.get(type);
                    if (singlePool == null) {
                        // The result is cast to ThreadPoolExecutor below, so SaturativeExecutor
                        // must be one. allowCoreThreadTimeOut(true) lets idle core threads end, so
                        // a type with no pending work keeps no live thread.
                        singlePool = new SaturativeExecutor(1, 1);
                        ((ThreadPoolExecutor)singlePool).allowCoreThreadTimeOut(true);
                        ((ThreadPoolExecutor)singlePool).setThreadFactory(new ThreadFactory() {
                            @Override
                            public Thread newThread(@NonNull Runnable r) {
                                // The type is appended as is: type "42" gives threads named
                                // MessageSyncConsume42. The third CMThread argument is the same
                                // constant for every type.
                                String name = "MessageSyncConsume" + type;
                                return new CMThread(r, name, "MessageSyncConsume");
                            }
                        });
                        // The pool is published only after its thread factory is set. A reader
                        // taking the lock-free path therefore never obtains a pool that lacks the
                        // naming factory.
                        singlePoolMap.put(type, singlePool);
                    }
                }
            }
            return singlePool;
        }

        /**
         * Tasks with equal type strings share one executor, and different types never share one. A
         * null type throws NullPointerException from ConcurrentHashMap.get before any pool is
         * created.
         */
        public static void doBackGroundTask(BaseRunnable runnable,
                                            String type) {
            getThreadPool(type).execute(runnable);
        }
    }

    /**
     * Adapts SyncCoordinate to the Scheduler interface. The type is fixed at construction, so
     * every run call lands in that type's executor; two schedulers built with equal strings share
     * a pool.
     */
    public static class SyncScheduler implements Scheduler {

        private String type;

        public SyncScheduler(String type) {
            this.type = type;
        }

        @Override
        public void run(BaseRunnable runnable) {
            SyncCoordinate.doBackGroundTask(runnable, type);
        }
    }

    /**
     * MESSAGE_DELETE_BY_TAG has no builder registered in configMessageChain. The value 4 of
     * MESSAGE_LIST_REMOTE_WHILE_LACK_LOCAL is the literal key under which the pull-list chain is
     * stored.
     */
    public static final int MESSAGE_PUSH_RECEIVE = 3;
    public static final int MESSAGE_LIST_REMOTE_WHILE_LACK_LOCAL = 4;
    public static final int MESSAGE_LIST_LOCAL_AND_REMOTE = 5;
    public static final int MESSAGE_LIST_FORCE_LOCAL = 6;
    public static final int MESSAGE_LIST_FORCE_REMOTE = 7;
    public static final int MESSAGE_LIST_BY_MSGID = 8;
    public static final int MESSAGE_SET_READED = 9;
    public static final int MESSAGE_UPDATE = 10;
    public static final int MESSAGE_DELETE = 11;
    public static final int MESSAGE_PULL_RECEIVE = 12;
    public static final int MESSAGE_LOCAL_SAVE = 13;
    public static final int MESSAGE_REVOKE = 14;
    public static final int MESSAGE_LIST_BY_TAG = 15;
    public static final int MESSAGE_LIST_BY_CONDITION = 16;
    public static final int MESSAGE_DELETE_BY_CONVERSATION = 17;
    public static final int MESSAGE_DELETE_BY_TAG = 18;
    public static final int MESSAGE_SET_SORTED_TIME = 19;
    public static final int MESSAGE_PUSH_UPDATE = 20;
    public static final int MESSAGE_PUSH_RECEIVE_ASYNC_SUBCHAIN = 21;
    public static final int MESSAGE_COUNT_BY_CONDITION = 22;
    /**
     * The report codes each map to a chain that ends in a report node, which is given the matching
     * data source: messageDataSource for messages and conversationDataSource for conversations.
     */
    public final static int MESSAGE_REPORT = 1000;
    public final static int CONVERSATION_REPORT = 1001;

    /**
     * Every message chain here that changes stored messages puts its local step between a
     * BeginLockNode and the two end nodes built on this instance. The lock is per executor, so
     * chains of two different executors never share it.
     */
    private Lock messageLock = new ReentrantLock();

    /**
     * Used by conversation chains and also by message chains around their conversation-summary
     * steps. In the message delete and revoke chains, the messageLock section is closed before
     * this one is opened, so the two are never bracketed together there.
     */
    private Lock conversationLock = new ReentrantLock();

    /**
     * Filled only by config with 22 message chains and 18 conversation chains, 40 in all. An
     * initial capacity of 100 rounds up to a table of 128 with a resize threshold of 96, so
     * filling the map never triggers a resize.
     */
    private Map<Integer, NodeBuilder> nodeBuilderMap = new HashMap<>(100);

    private MessageDataSource messageDataSource;

    private ConversationDataSource conversationDataSource;

    /**
     * This class never calls it; it only hands it to the nodes that deal with conversation
     * summaries, receiving, listing and remote lookups.
     */
    private ICurrentConversation currentConversation;

    private TransactionSupport messageTransactionSupport;

    private TransactionSupport conversationTransactionSupport;

    /**
     * Only stores its arguments and builds no chain. The node constructors in config read these
     * fields, so config must run after construction and never from inside it before the
     * assignments.
     */
    public RippleChainExecutor(IdentifierSupport identifierSupport,
                               MessageDataSource messageDataSource,
                               ConversationDataSource conversationDataSource,
                               ICurrentConversation currentConversation,
                               TransactionSupport messageTransactionSupport,
                               TransactionSupport conversationTransactionSupport) {
        // The superclass keeps the identifier support in the inherited identifierSupport field,
        // which every node constructor in the config methods reads.
        super(identifierSupport);
        this.messageDataSource = messageDataSource;
        this.conversationDataSource = conversationDataSource;
        this.currentConversation = currentConversation;
        this.messageTransactionSupport = messageTransactionSupport;
        this.conversationTransactionSupport = conversationTransactionSupport;
    }

    /**
     * Builds the message chains and registers each one under its code. Every chain receives fresh
     * node instances, so no node object is shared between two builders.
     */
    private void configMessageChain() {
        //SendMessage ChainExecutor
        NodeBuilder sendMessageNodeBuilder = new NodeBuilder();
        // Local save and the first summary update run before the remote send.
        // SendMessageProcessRemoteDataNode then handles the remote result, and the summary node
        // runs a second time with its last flag false instead of true, just before
        // SendMessageResultNode.
        sendMessageNodeBuilder.nextNode(new PrepareMessageOpenPointNode(identifierSupport))
                .nextNode(new MessageSendCheckConversationNode(identifierSupport, conversationDataSource, this))
                .nextNode(new SendMessagePrepareNode())
                .nextNode(new SendMessageLocalSaveNode(identifierSupport, this))
                .nextNode(new InvokeConversationMessageSummaryUpdateNode(this, false, false, true, true))
                .nextNode(new ProcessBeforeSendRemoteOpenPointNode(identifierSupport, messageDataSource, this))
                .nextNode(new SendMessageRemoteNode(identifierSupport, false, this))
                .nextNode(new SendMessageProcessRemoteDataNode(this))
                .nextNode(new InvokeConversationMessageSummaryUpdateNode(this, false, false, true, false))
                .nextNode(new SendMessageResultNode(identifierSupport));
        nodeBuilderMap.put(MESSAGE_SEND, sendMessageNodeBuilder);

        // Same shape as the send chain, except that SendMessagePrepareNode is absent,
        // ResendMessageLocalSaveNode does the local step, and the second SendMessageRemoteNode
        // argument is true where the send chain passes false.
        NodeBuilder resendBuilder = new NodeBuilder();
        resendBuilder.nextNode(new PrepareResendOpenPointNode(identifierSupport))
                .nextNode(new MessageSendCheckConversationNode(identifierSupport, conversationDataSource, this))
                .nextNode(new ResendMessageLocalSaveNode(identifierSupport, this))
                .nextNode(new InvokeConversationMessageSummaryUpdateNode(this, false, false, true, true))
                .nextNode(new ProcessBeforeSendRemoteOpenPointNode(identifierSupport, messageDataSource, this))
                .nextNode(new SendMessageRemoteNode(identifierSupport, true, this))
                .nextNode(new SendMessageProcessRemoteDataNode(this))
                .nextNode(new InvokeConversationMessageSummaryUpdateNode(this, false, false, true, false))
                .nextNode(new SendMessageResultNode(identifierSupport));
        nodeBuilderMap.put(MESSAGE_RESEND, resendBuilder);

        NodeBuilder pushReceiveBuilder = new NodeBuilder();
        // The sorted time is set first, then the convert, save and save-result-check nodes, then
        // the inbox step. The conversation check, summary update, current-conversation and report
        // steps are not in this chain; they are in the builder registered under
        // MESSAGE_PUSH_RECEIVE_ASYNC_SUBCHAIN. InvokeMessageReceiveAsyncSubChainNode is given this
        // executor, through which getNodeBuilder can reach that builder.
        pushReceiveBuilder.nextNode(new MessageSetSortedTimeNode(this))
                .nextNode(new MessageSaveDBConvertNode())
                .nextNode(new MessageSaveDBNode(identifierSupport))
                .nextNode(new MessageLocalSaveResultCheckNode())
                .nextNode(new MessagePushReceiveInboxNode(identifierSupport))
                .nextNode(new InvokeMessageReceiveAsyncSubChainNode(this))
                .nextNode(new MessageReceiveResultNode());
        nodeBuilderMap.put(MESSAGE_PUSH_RECEIVE, pushReceiveBuilder);

        NodeBuilder pushUpdateBuilder = new NodeBuilder();
        // One conversationLock section covers four nodes: the delete-summary node, the conversion
        // to revoke data, the revoke-summary node and the conversion back to messages. The
        // conversion back therefore happens before the lock nodes close. The summary invocation
        // and update report come after EndLockNode, outside the section.
        pushUpdateBuilder.nextNode(new CheckMessageReceiveConversationNode(conversationDataSource, this))
                .nextNode(new MessageSaveDBConvertNode())
                .nextNode(new MessageSaveDBNode(identifierSupport))
                .nextNode(new MessageLocalSaveResultCheckNode())
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new DeleteMessageUpdateConversationSummaryNode(identifierSupport, currentConversation, this))//删除消息,更新summary
                .nextNode(new MessageToRevokeMessageDataNode(identifierSupport))
                .nextNode(new RevokeMessageUpdateConversationSummaryNode(identifierSupport, currentConversation, this))//撤回消息,更新会话summary
                .nextNode(new RevokeMessageDataToMessageNode(identifierSupport))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock))
                .nextNode(new InvokeConversationMessageSummaryUpdateNode(this, true, false, false, true))
                .nextNode(new MessageUpdateReportNode(this))
                .nextNode(new MessageReceiveResultNode());
        nodeBuilderMap.put(MESSAGE_PUSH_UPDATE, pushUpdateBuilder);

        NodeBuilder pushReceiveAsyncSubChainBuilder = new NodeBuilder();
        // Registered under its own code rather than appended to the push-receive chain. Its four
        // nodes, including the conversation check, run separately from the save path.
        pushReceiveAsyncSubChainBuilder.nextNode(new CheckMessageReceiveConversationNode(conversationDataSource, this))
                .nextNode(new InvokeConversationMessageSummaryUpdateNode(this, true, true, true, false))
                .nextNode(new MessageReceiveCurrentConversationNode(currentConversation))
                .nextNode(new MessageReceiveReportNode(identifierSupport, this));
        nodeBuilderMap.put(MESSAGE_PUSH_RECEIVE_ASYNC_SUBCHAIN, pushReceiveAsyncSubChainBuilder);

        //PullReceive ChainExecutor
        NodeBuilder pullReceiveNodeBuilder = new NodeBuilder();
        // Differs from push receive: it starts with the conversation check, has no sorted-time
        // node, uses the pull inbox node, and reports inline instead of handing off to a
        // sub-chain.
        pullReceiveNodeBuilder.nextNode(new CheckMessageReceiveConversationNode(conversationDataSource, this))
                .nextNode(new MessageSaveDBConvertNode())
                .nextNode(new MessageSaveDBNode(identifierSupport))
                .nextNode(new MessageLocalSaveResultCheckNode())
                .nextNode(new MessagePullReceiveInboxNode(identifierSupport))
                .nextNode(new MessageReceiveReportNode(identifierSupport, this))
                .nextNode(new MessageReceiveResultNode());

        nodeBuilderMap.put(MESSAGE_PULL_RECEIVE, pullReceiveNodeBuilder);


        // The local query comes first. The inbox and remote-list nodes are added through
        // injectReplaceNode rather than nextNode, and the save, roam-summary and merge nodes
        // follow.
        NodeBuilder pullListNodeBuilder = new NodeBuilder();
        pullListNodeBuilder.nextNode(new MessageListQueryFromDBNode(identifierSupport, this));
        List<INode> nodes = new ArrayList<>();
        nodes.add(new PushAndPullMessageInboxNode(identifierSupport));
        nodes.add(new PushAndPullRemoteListNode(identifierSupport));
        // Both nodes are passed in list order to the inherited injectReplaceNode, together with 4
        // (the same code this builder is stored under) and 1. The appends below happen only after
        // this call returns.
        injectReplaceNode(pullListNodeBuilder, nodes, 4, 1);
        // RemoteMessageSaveNode gets 1 and 1 here, where the by-tag chain passes 2 and 2.
        pullListNodeBuilder
                .nextNode(new RemoteMessageSaveNode(identifierSupport, 1, 1, this))
                .nextNode(new MessageListRoamLastSummaryUpdateConversationNode(identifierSupport, currentConversation, this))
                .nextNode(new PushAndPullMessageMergeNode());
        // The list view merge and view-stub nodes are appended after PushAndPullMessageMergeNode,
        // so they are the last two nodes of this chain.
        listMessageResultViewStubConfig(pullListNodeBuilder);
        // The literal 4 equals MESSAGE_LIST_REMOTE_WHILE_LACK_LOCAL, so
        // getNodeBuilder(MESSAGE_LIST_REMOTE_WHILE_LACK_LOCAL) returns this builder.
        nodeBuilderMap.put(4, pullListNodeBuilder);

        NodeBuilder messageListByTagBuilder = new NodeBuilder();
        // Follows the same query, inbox, remote, save and merge order as the chain under 4, but
        // uses tag-specific nodes and passes 2 and 2 to RemoteMessageSaveNode. It adds
        // MessageListResultToMessageNode and then ends with the single-message view nodes instead
        // of the list ones.
        messageListByTagBuilder.nextNode(new MessageListByTagQueryFromDBNode(identifierSupport, this))
                .nextNode(new MessageListByTagMessageInboxNode(identifierSupport))
                .nextNode(new MessageListByTagRemoteListNode(identifierSupport))
                .nextNode(new RemoteMessageSaveNode(identifierSupport, 2, 2, this))
                .nextNode(new PushAndPullMessageMergeNode())
                .nextNode(new MessageListResultToMessageNode());
        messageViewStubConfig(messageListByTagBuilder);
        nodeBuilderMap.put(MESSAGE_LIST_BY_TAG, messageListByTagBuilder);

        NodeBuilder queryMessageListByConditionBuilder = new NodeBuilder();
        // Has no database-query or remote step of its own beyond MessageListByConditionNode. The
        // generic type of ResultConvertNode is inferred from the builder's use.
        queryMessageListByConditionBuilder.nextNode(new MessageListByConditionNode(identifierSupport))
                .nextNode(new ResultConvertNode<>());
        messageViewStubConfig(queryMessageListByConditionBuilder);
        nodeBuilderMap.put(MESSAGE_LIST_BY_CONDITION, queryMessageListByConditionBuilder);

        NodeBuilder messageCountByConditionBuilder = new NodeBuilder();
        // This is the only query chain in this method with no view-stub nodes appended; it
        // consists of a single node.
        messageCountByConditionBuilder.nextNode(new MessageCountByConditionNode(identifierSupport));
        nodeBuilderMap.put(MESSAGE_COUNT_BY_CONDITION, messageCountByConditionBuilder);

        //LocalAndRemote ListChainExecutor
        NodeBuilder localAndRemoteNodeBuilder = new NodeBuilder();
        // Unlike the chain under 4, this one has no inbox, save or merge step. The database query
        // is followed directly by PullRemoteListNode and then the list view nodes.
        localAndRemoteNodeBuilder.nextNode(new MessageListQueryFromDBNode(identifierSupport, this))
                .nextNode(new PullRemoteListNode(identifierSupport, this));
        listMessageResultViewStubConfig(localAndRemoteNodeBuilder);

        nodeBuilderMap.put(MESSAGE_LIST_LOCAL_AND_REMOTE, localAndRemoteNodeBuilder);

        //LocalList ChainExecutor
        NodeBuilder localListNodeBuilder = new NodeBuilder();
        // The view nodes are added between ForceLocalTransferNode and
        // DefaultMessageListConvertNode. This is why the chain is built in three statements
        // instead of one fluent call.
        localListNodeBuilder.nextNode(new MessageListQueryFromDBNode(identifierSupport, this))
                .nextNode(new ForceLocalTransferNode());
        messageViewStubConfig(localListNodeBuilder);
        // Appended after messageViewStubConfig, so the list conversion is the final node and runs
        // after the single-message view nodes.
        localListNodeBuilder.nextNode(new DefaultMessageListConvertNode());
        nodeBuilderMap.put(MESSAGE_LIST_FORCE_LOCAL, localListNodeBuilder);

        //RemoteList ChainExecutor
        NodeBuilder remoteListNodeBuilder = new NodeBuilder();
        // Has no local query or save step: ForceRemoteNode is followed only by the two list view
        // nodes.
        remoteListNodeBuilder.nextNode(new ForceRemoteNode(identifierSupport));
        listMessageResultViewStubConfig(remoteListNodeBuilder);
        nodeBuilderMap.put(MESSAGE_LIST_FORCE_REMOTE, remoteListNodeBuilder);
        //MessageListByMsgCode ChainExecutor
        NodeBuilder messageListByCodeNodeBuilder = new NodeBuilder();
        // Uses the single-message view nodes, not the list ones, even though the code name says
        // list.
        messageListByCodeNodeBuilder.nextNode(new MessageListByMsgCodeNode(identifierSupport));
        messageViewStubConfig(messageListByCodeNodeBuilder);
        nodeBuilderMap.put(MESSAGE_LIST_BY_MSGID, messageListByCodeNodeBuilder);
        //SetReaded ChainExecutor
        NodeBuilder setReadedNodeBuilder = new NodeBuilder();
        // The local step runs inside the messageLock section. EndLockNode comes before
        // MessageSetRemoteReadedNode, so the remote step runs outside the section.
        setReadedNodeBuilder.nextNode(new BeginLockNode<>(messageLock))
                .nextNode(new MessageSetLocalReadedNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(messageLock))
                .nextNode(new EndLockNode<>(messageLock))
                .nextNode(new MessageSetRemoteReadedNode(identifierSupport));
        nodeBuilderMap.put(MESSAGE_SET_READED, setReadedNodeBuilder);

        NodeBuilder updateMessageNodeBuilder = new NodeBuilder();
        // Reverses the set-read order: the remote update runs first and outside the lock, and only
        // then is the local update bracketed by messageLock.
        updateMessageNodeBuilder.nextNode(new MessageRemoteUpdateNode(identifierSupport))
                .nextNode(new BeginLockNode<>(messageLock))
                .nextNode(new MessageLocalUpdateNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(messageLock))
                .nextNode(new EndLockNode<>(messageLock));
        nodeBuilderMap.put(MESSAGE_UPDATE, updateMessageNodeBuilder);
        //DeleteMessage ChainExecutor
        NodeBuilder deletMessageNodeBuilder = new NodeBuilder();
        // Uses two separate lock sections. messageLock is closed before conversationLock is
        // opened, so this chain never brackets a step with both locks. The remote delete runs
        // last, after both sections.
        deletMessageNodeBuilder.nextNode(new BeginLockNode<>(messageLock))
                .nextNode(new MessageLocalDeleteNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(messageLock))
                .nextNode(new EndLockNode<>(messageLock))
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new DeleteMessageUpdateConversationSummaryNode(identifierSupport, currentConversation, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock))
                .nextNode(new MessageRemoteDeleteNode(identifierSupport));
        nodeBuilderMap.put(MESSAGE_DELETE, deletMessageNodeBuilder);

        NodeBuilder deleteByConversationNodeBuilder = new NodeBuilder();
        // Follows the delete chain's two-section pattern but has no remote step. The local delete
        // node is also given messageDataSource.
        deleteByConversationNodeBuilder.nextNode(new BeginLockNode<>(messageLock))
                .nextNode(new MessageLocalDeleteByConversationNode(identifierSupport, messageDataSource, this))
                .nextNode(new EndLockErrorResumeNode(messageLock))
                .nextNode(new EndLockNode<>(messageLock))
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new DeleteMessageByConversationUpdateConversationSummaryNode(identifierSupport, currentConversation, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock));
        nodeBuilderMap.put(MESSAGE_DELETE_BY_CONVERSATION, deleteByConversationNodeBuilder);

        NodeBuilder revokeMessageNodeBuilder = new NodeBuilder();
        // The remote revoke runs first and outside any lock. Then the local revoke runs under
        // messageLock, followed by the summary update under conversationLock.
        revokeMessageNodeBuilder.nextNode(new MessageRemoteRevokeNode(identifierSupport))
                .nextNode(new BeginLockNode<>(messageLock))
                .nextNode(new MessageLocalRevokeNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(messageLock))
                .nextNode(new EndLockNode<>(messageLock))
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new RevokeMessageUpdateConversationSummaryNode(identifierSupport, currentConversation, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock));
        nodeBuilderMap.put(MESSAGE_REVOKE, revokeMessageNodeBuilder);

        NodeBuilder localSaveMessageNodeBuilder = new NodeBuilder();
        // Saves under messageLock with no MessageSaveDBConvertNode before it, unlike the receive
        // chains, so the input reaches MessageSaveDBNode unconverted.
        localSaveMessageNodeBuilder.nextNode(new BeginLockNode<>(messageLock))
                .nextNode(new MessageSaveDBNode(identifierSupport))
                .nextNode(new EndLockErrorResumeNode(messageLock))
                .nextNode(new EndLockNode<>(messageLock));
        nodeBuilderMap.put(MESSAGE_LOCAL_SAVE, localSaveMessageNodeBuilder);

        NodeBuilder messageSortedTimeBuilder = new NodeBuilder();
        // A single node with no lock. The push-receive chain uses its own MessageSetSortedTimeNode
        // rather than this chain's node.
        messageSortedTimeBuilder.nextNode(new MessageSortedTimeGenerateChainNode(identifierSupport));
        nodeBuilderMap.put(MESSAGE_SET_SORTED_TIME, messageSortedTimeBuilder);

        //message report
        NodeBuilder reportMessageNodeBuilder = new NodeBuilder();
        // The view merge runs before MessageReportNode, which is the only node in this chain given
        // messageDataSource.
        reportMessageNodeBuilder.nextNode(new MessageReportMergeViewNode(identifierSupport))
                .nextNode(new MessageReportNode(identifierSupport, messageDataSource));
        nodeBuilderMap.put(MESSAGE_REPORT, reportMessageNodeBuilder);

    }

    /**
     * Appends the two nodes at the builder's current end. Callers therefore choose where the nodes
     * sit by when they call this method; the force-local chain calls it before appending its
     * convert node.
     */
    private void messageViewStubConfig(NodeBuilder nodeBuilder) {
        nodeBuilder.nextNode(new ResultMessageMergeViewNode(identifierSupport))
                .nextNode(new ResultMessageViewStubConfigNode(identifierSupport));
    }

    /**
     * Same as messageViewStubConfig but with the list variants of both nodes. The chains that
     * produce message lists use this method, and the by-tag, by-condition, by-code and force-local
     * chains use the single variant.
     */
    private void listMessageResultViewStubConfig(NodeBuilder nodeBuilder) {
        nodeBuilder.nextNode(new ResultListMessageMergeViewNode(identifierSupport))
                .nextNode(new ResultListMessageViewStubConfigNode(identifierSupport));
    }

    /**
     * Builds and registers the 18 conversation chains under the CONVERSATION_* codes and
     * CONVERSATION_REPORT. Like the message chains, local write steps are bracketed by
     * conversationLock and remote steps sit outside it.
     */
    private void configConversationChain() {
        //Create conversation ChainExecutor
        NodeBuilder createNodeBuilder = new NodeBuilder();
        createNodeBuilder.nextNode(new CreateConversationNode(identifierSupport, this));
        nodeBuilderMap.put(CONVERSATION_CREATE, createNodeBuilder);

        //GetConversation ChainExecutor
        NodeBuilder getConversationNodeBuilder = new NodeBuilder();
        // The get and list chains share the same three-node tail of filter, merge view data and
        // view stub config, differing only in their first node.
        getConversationNodeBuilder.nextNode(new ConversationGetByTargetNode(identifierSupport, this))
                .nextNode(new ConversationGetFilterNode(identifierSupport))
                .nextNode(new ResultConversationMergeViewDataNode())
                .nextNode(new ResultConversationViewStubConfigNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_GET, getConversationNodeBuilder);

        //GetConversationFromRemote ChainExecutor
        NodeBuilder getConversationFromRemoteNodeBuilder = new NodeBuilder();
        // A single node with no filter or view nodes. Unlike CONVERSATION_GET, it is given
        // currentConversation.
        getConversationFromRemoteNodeBuilder.nextNode(new ConversationGetByTargetFromRemoteNode(identifierSupport, currentConversation, this));
        nodeBuilderMap.put(CONVERSATION_GET_FROM_REMOTE, getConversationFromRemoteNodeBuilder);

        //List conversation ChainExecutor
        NodeBuilder listNodeBuilder = new NodeBuilder();
        listNodeBuilder.nextNode(new ListConversationNode(identifierSupport))
                .nextNode(new ConversationGetFilterNode(identifierSupport))
                .nextNode(new ResultConversationMergeViewDataNode())
                .nextNode(new ResultConversationViewStubConfigNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_LIST, listNodeBuilder);

        //List All conversation ChainExecutor
        NodeBuilder listAllConversationNodeBuilder = new NodeBuilder();
        // Uses ConversationListAllFilterNode and the non-Result merge and view-stub nodes, where
        // the get and list chains use ConversationGetFilterNode and the Result variants.
        listAllConversationNodeBuilder.nextNode(new ListAllConversationNode(identifierSupport, currentConversation, this))
                .nextNode(new ConversationListAllFilterNode(identifierSupport))
                .nextNode(new ConversationMergeViewDataNode())
                .nextNode(new ConversationViewStubConfigNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_LIST_ALL, listAllConversationNodeBuilder);

        NodeBuilder listByConversationCodeNodeBuilder = new NodeBuilder();
        // Shares the list-all tail but has no filter node between the list step and the view
        // merge.
        listByConversationCodeNodeBuilder.nextNode(new ListConversationByConversationCodeNode(identifierSupport, currentConversation, this))
                .nextNode(new ConversationMergeViewDataNode())
                .nextNode(new ConversationViewStubConfigNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_LIST_BY_CONVERSATION_CODE, listByConversationCodeNodeBuilder);

        NodeBuilder conversationAtClearNodeBuilder = new NodeBuilder();
        // Has no remote step: the whole chain is a single local node bracketed by
        // conversationLock.
        conversationAtClearNodeBuilder
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationAtMsgClearNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock));
        nodeBuilderMap.put(CONVERSATION_AT_MESSAGE_CLEAR, conversationAtClearNodeBuilder);

        NodeBuilder conversationUpdateNodeBuilder = new NodeBuilder();
        // The parameter check, remote update and position-time node all run before the lock is
        // opened. Only ConversationLocalUpdateNode is bracketed by conversationLock.
        conversationUpdateNodeBuilder
                .nextNode(new CheckConversationUpdateParamValidNode())
                .nextNode(new ConversationRemoteUpdateNode(identifierSupport))
                .nextNode(new ConversationUpdateSetPositionTimeNode())
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationLocalUpdateNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock));
        nodeBuilderMap.put(CONVERSATION_UPDATE, conversationUpdateNodeBuilder);

        NodeBuilder deleteAllBuilder = new NodeBuilder();
        // Local first, remote last. The delete, read and all-read chains below use the same shape,
        // with the remote node placed after EndLockNode so that it runs outside the lock section.
        deleteAllBuilder.nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationLocalDeleteAllNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock))
                .nextNode(new ConversationRemoteDeleteAllNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_DELETE_ALL, deleteAllBuilder);

        NodeBuilder deleteBuilder = new NodeBuilder();
        deleteBuilder.nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationLocalDeleteNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock))
                .nextNode(new ConversationDeleteRemoteNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_DELETE, deleteBuilder);

        NodeBuilder readedBuilder = new NodeBuilder();
        readedBuilder.nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationLocalReadedNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock))
                .nextNode(new ConversationRemoteReadedNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_READED, readedBuilder);

        NodeBuilder allReadedBuilder = new NodeBuilder();
        allReadedBuilder.nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationLocalAllReadedNode(identifierSupport, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock))
                .nextNode(new ConversationRemoteAllReadedNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_ALL_READED, allReadedBuilder);

        //输入状态变化
        NodeBuilder inputStatusBuilder = new NodeBuilder();
        // A single node with no lock and no local step.
        inputStatusBuilder.nextNode(new ConversationUpdateInputStatusNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_INPUT_STATUS, inputStatusBuilder);

        NodeBuilder pushReceiveBuilder = new NodeBuilder();
        // Push and pull differ in the last ConversationReceiveSaveDBNode argument, false here and
        // true in the pull chain, and in the pull chain's extra inbox node.
        pushReceiveBuilder.nextNode(new ConversationReceiveSaveDBNode(identifierSupport, currentConversation, this, false))
                .nextNode(new ConversationReceiveReportNode(identifierSupport, this))
                .nextNode(new ConversationReceiveResultNode());
        nodeBuilderMap.put(CONVERSATION_PUSH_RECEIVE, pushReceiveBuilder);

        NodeBuilder pullReceiveBuilder = new NodeBuilder();
        // ConversationPullMessageInboxNode sits between the save and the report, and is given this
        // executor.
        pullReceiveBuilder.nextNode(new ConversationReceiveSaveDBNode(identifierSupport, currentConversation, this, true))
                .nextNode(new ConversationPullMessageInboxNode(identifierSupport, this))
                .nextNode(new ConversationReceiveReportNode(identifierSupport, this))
                .nextNode(new ConversationReceiveResultNode());
        nodeBuilderMap.put(CONVERSATION_PULL_RECEIVE, pullReceiveBuilder);

        NodeBuilder messageSummaryUpdateBuilder = new NodeBuilder();
        // This is the chain stored under CONVERSATION_MESSAGE_SUMMARY_UPDATE. The
        // InvokeConversationMessageSummaryUpdateNode instances in the message chains are given
        // this executor, which exposes it through getNodeBuilder.
        messageSummaryUpdateBuilder
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationMessageSummaryUpdateNode(identifierSupport, currentConversation, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock));
        nodeBuilderMap.put(CONVERSATION_MESSAGE_SUMMARY_UPDATE, messageSummaryUpdateBuilder);

        NodeBuilder convesationLocalSaveBuilder = new NodeBuilder();
        // The save node is bracketed by conversationLock, like the summary-update chain, and has
        // no remote step.
        convesationLocalSaveBuilder
                .nextNode(new BeginLockNode<>(conversationLock))
                .nextNode(new ConversationSaveDBNode(identifierSupport, currentConversation, this))
                .nextNode(new EndLockErrorResumeNode(conversationLock))
                .nextNode(new EndLockNode<>(conversationLock));
        nodeBuilderMap.put(CONVERSATION_LOCAL_SAVE, convesationLocalSaveBuilder);

        //conversation report
        NodeBuilder reportConversationNodeBuilder = new NodeBuilder();
        // The filter runs before the view merge. ConversationReportNode is the only node in this
        // chain given conversationDataSource.
        reportConversationNodeBuilder.nextNode(new ConversationReportFilterNode(identifierSupport))
                .nextNode(new ReportConversationMergeViewDataNode())
                .nextNode(new ConversationReportNode(identifierSupport, conversationDataSource));
        nodeBuilderMap.put(CONVERSATION_REPORT, reportConversationNodeBuilder);
    }

    /**
     * Returns the stored builder itself, not a copy, so every caller asking for the same code gets
     * the same node instances. Before config runs, or for an unregistered code, it returns null.
     */
    @Override
    public NodeBuilder getNodeBuilder(int opType) {
        return nodeBuilderMap.get(opType);
    }

    /**
     * Calling config again replaces every entry with newly built chains, because put overwrites.
     * The HashMap has no synchronization, so no lock in this class covers getNodeBuilder calls
     * made on other threads while config is running.
     */
    public void config() {
        // The message and conversation keys are disjoint, so swapping these two calls would leave
        // the same map contents.
        configMessageChain();
        configConversationChain();
    }
}
