/*
 * Runs steps around saving messages to the database for one identifier and identifierType.
 * beforeSaveDB records full-link statistics, passes the list through MessageSearchDataProcessor,
 * and parses URL content in text messages. It then hands the result to a goods-saving provider
 * fetched lazily from GlobalContainer. afterSaveDB records statistics with a map naming the
 * identifier pair and returns its input untouched. The list returned by beforeSaveDB is the
 * processor's output, so later stages must use the return value.
 */
package com.taobao.message.biz.openpointimpl;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.fulllink.FullLinkExtHelper;
import com.taobao.message.datasdk.kit.fulllink.FullLinkStatistic;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveDBOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveGoodsOpenProvider;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.message.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultMessageSaveDBOpenPointProvider implements MessageSaveDBOpenPointProvider {
    public static transient volatile IpChange $ipChange;
    private String identifier;
    private String identifierType;
    private String userId;
    private MessageSearchDataProcessor messageSearchDataProcessor;
    private MessageSaveGoodsOpenProvider mMessageSaveGoodsOpenProvider;
    /**
     * The tag is built per instance from the identifier and type, so log lines from different
     * conversations can be told apart.
     */
    private String TAG;


    public DefaultMessageSaveDBOpenPointProvider(String identifier, String identifierType, String userId) {
        TAG = "MsgMonitor_" + identifier + "_" + identifierType;
        this.identifier = identifier;
        this.identifierType = identifierType;
        this.userId = userId;
        // One processor is built per provider, bound to the same identifier pair, and reused on
        // every save.
        messageSearchDataProcessor = new MessageSearchDataProcessor(identifier, identifierType);
    }

    @Override
    public List<Message> beforeSaveDB(List<Message> list, Map<String, Object> context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("beforeSaveDB.(Ljava/util/List;Ljava/util/Map;)Ljava/util/List;", new Object[]{this, list, context});
        }
        // Stage labels such as "300 -> 400" are passed with the caller's context, so the
        // statistics can tie this step to earlier ones.
        FullLinkStatistic.statistic("300 -> 400", context);
        FullLinkExtHelper.messageFullLinkSingleThread("400", "1000", null, null, list, context);
        // All later steps work on the processor's output list, not on the input list.
        List<Message> messageList = messageSearchDataProcessor.process(list);
        // 解析文本URL内容
        MessageExtUtil.parseTextMessageUrlContent(messageList);
        //商品消息存储
        try {
            // The lookup runs on every call until the container returns a provider, which is then
            // kept in the field.
            if (null == mMessageSaveGoodsOpenProvider) {
                mMessageSaveGoodsOpenProvider = GlobalContainer.getInstance().get(MessageSaveGoodsOpenProvider.class, identifier, identifierType);
            }
            if (null != mMessageSaveGoodsOpenProvider) {
                mMessageSaveGoodsOpenProvider.saveMessageGoodsInfo(messageList);
            }
        } catch (Exception e) {
            // Failures in the goods lookup or goods save are only logged with their stack trace;
            // messageList is still returned, so the database save goes on.
            MessageLog.e(TAG, Log.getStackTraceString(e));
        }
        return messageList;
    }

    @Override
    public List<Message> afterSaveDB(List<Message> list, Map<String, Object> context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("afterSaveDB.(Ljava/util/List;Ljava/util/Map;)Ljava/util/List;", new Object[]{this, list, context});
        }
        FullLinkStatistic.statistic("400 -> 410", context);
        // A fresh map is built on each call to carry the identifier pair into the full-link
        // record.
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("identifier", identifier);
        bizMap.put("identifierType", identifierType);
        FullLinkExtHelper.messageFullLinkSingleThread("410", "1000", null, bizMap, list, context, true);
        return list;
    }
}
