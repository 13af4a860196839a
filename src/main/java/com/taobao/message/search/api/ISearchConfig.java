/*
 * Lets each business side plug its per-identity search settings into the engine: string tags for
 * contacts and groups, a map of data-source values, and four asynchronous join steps that enrich
 * conversation-view records, singly or in a map, with their matched messages and report the merged
 * map through a DataCallback. SearchEngineAPI fetches one implementation per identity type from
 * the global container and hands it to both the search service and the data migration.
 */
package com.taobao.message.search.api;

import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * 各个业务方的关于搜索的的配置信息
 *
 */
public interface ISearchConfig {
    /**
     * 通过profileId获取string类型的标签
     *
     * @param profileId IMBA源的联系人
     * @param source    如果是IMBA或BC源的联系人，需要传不同的source来标识。
     * @return
     */
    String getContactTag(String profileId, String source);

    /**
     * 通过groupId获取各个群的标签
     *
     * @param groupId
     * @param source
     * @param extMap
     * @return
     */
    String getGroupTag(String groupId, String source, Map<String, String> extMap);

    /**
     * 获取本地摸个信息的source对应值得map 如：isvmap，imbamap 等
     *
     * @return
     */
    Map<String, String> getDataSourceMap();


    //联系人一条数据，join
    void composeProfileData(ConversationViewMapFts conversationViewMapFts,
                            List<MessageFts> messageFtsList,
                            DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> dataCallback);

    //联系人多条数据，join
    void composeProfileListData(Map<ConversationViewMapFts, List<MessageFts>> conversationViewMapFts,
                                DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> dataCallback);

    //群成员一条数据，join
    void composeGroupMemberData(ConversationViewMapFts conversationViewMapFts,
                                List<MessageFts> messageFtsList,
                                DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> dataCallback);

    //群成员多条数据，join
    void composeGroupMemberListData(Map<ConversationViewMapFts, List<MessageFts>> conversationViewMapFts,
                                    DataCallback<Map<ConversationViewMapFts, List<MessageFts>>> dataCallback);


    /**
     * Source labels for the source argument of getContactTag and getGroupTag; the javadoc asks for
     * distinct values for IMBA and BC contacts.
     */
    public static final String SOURCE_CC = "CC";
    public static final String SOURCE_BC = "BC";
    public static final String SOURCE_IMBA = "IMBA";
}
