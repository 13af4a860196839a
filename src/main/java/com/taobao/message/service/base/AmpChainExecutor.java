/*
 * Registers the conversation chains that the inherited executor runs by integer type code: a
 * list-all chain that loads, filters, merges and view-maps conversations, a mark-all-read chain
 * that runs a local node and then a remote node, and a report chain that filters, merges view data
 * and posts the result. getNodeBuilder finds a chain only after configMessageChain has filled the
 * map, and it returns null for any other code.
 */
package com.taobao.message.service.base;

import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.kit.chain.AbstractChainExecutor;
import com.taobao.message.datasdk.kit.chain.NodeBuilder;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationListAllFilterNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationMergeViewDataNode;
import com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ReportConversationMergeViewDataNode;
import com.taobao.message.service.base.conversation.AllAmpConversationViewMapConfigNode;
import com.taobao.message.service.base.conversation.AllConversationLocalAllReadedNode;
import com.taobao.message.service.base.conversation.AllConversationRemoteAllReadedNode;
import com.taobao.message.service.base.conversation.AllConversationReportFilterNode;
import com.taobao.message.service.base.conversation.AllConversationReportNode;
import com.taobao.message.service.base.conversation.ConversationConfigDataNode;
import com.taobao.message.service.base.conversation.ListAllAmpConversationNode;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmpChainExecutor extends AbstractChainExecutor {

    /**
     * Keyed by the type codes below and empty until configMessageChain runs; calling that method
     * again replaces each entry with a freshly built chain.
     */
    private Map<Integer, NodeBuilder> nodeBuilderMap = new HashMap<>();

    /**
     * These codes are the map keys that getNodeBuilder is asked for.
     * AllConversationLocalAllReadedNode passes CONVERSATION_REPORT back to this executor to start
     * the report chain.
     */
    public final static int CONVERSATION_LIST_ALL = 201;

    public final static int CONVERSATION_ALL_READED = 202;

    //全部会话已读的上报
    public final static int CONVERSATION_REPORT = 203;

    /**
     * Read only while configMessageChain builds the report node, so it must be set before that
     * call; setting it afterwards does not reach a node that is already built.
     */
    private EventChannelSupport eventChannelSupport;

    /**
     * Handed to the view-map node, which makes one group per listed identifier type.
     */
    private List<String> mSupportTypeList;

    public AmpChainExecutor(IdentifierSupport identifierSupport, List<String> mSupportTypeList) {
        super(identifierSupport);
        this.mSupportTypeList = mSupportTypeList;
    }

    public void setEventChannelSupport(EventChannelSupport eventChannelSupport) {
        this.eventChannelSupport = eventChannelSupport;
    }

    @Override
    public NodeBuilder getNodeBuilder(int type) {
        return nodeBuilderMap.get(type);
    }

    /**
     * The account must be non-null, and its user id is turned into a string for the config node.
     * The mark-all-read chain gets this executor so that its local node can start the report chain
     * after the store update.
     */
    public void configMessageChain(IAccount account) {
        NodeBuilder nodeBuilder = new NodeBuilder();
        nodeBuilder.nextNode(new ListAllAmpConversationNode(identifierSupport))
                   .nextNode(new ConversationListAllFilterNode(identifierSupport))
                   .nextNode(new ConversationMergeViewDataNode())
                   .nextNode(new ConversationConfigDataNode(identifierSupport, account.getUserId() + "", account.getLongNick()))
                   .nextNode(new AllAmpConversationViewMapConfigNode(identifierSupport,mSupportTypeList));
        nodeBuilderMap.put(CONVERSATION_LIST_ALL, nodeBuilder);

        NodeBuilder readAllBuilder = new NodeBuilder();
        readAllBuilder.nextNode(new AllConversationLocalAllReadedNode(identifierSupport, this))
                      .nextNode(new AllConversationRemoteAllReadedNode(identifierSupport));
        nodeBuilderMap.put(CONVERSATION_ALL_READED, readAllBuilder);

        NodeBuilder reportBuilder = new NodeBuilder();
        reportBuilder.nextNode(new AllConversationReportFilterNode(identifierSupport))
                     .nextNode(new ReportConversationMergeViewDataNode())
                     .nextNode(new AllConversationReportNode(identifierSupport, eventChannelSupport));
        nodeBuilderMap.put(CONVERSATION_REPORT, reportBuilder);
    }

}
