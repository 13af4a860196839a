/*
 * Translates between conversation objects and their stored records. Each method converts
 * Conversation objects, or update parameters, into ConversationPO records through
 * ConversationConverter. It then delegates to a ConversationStore and converts the records the
 * store returns back into Conversation objects. The store is built in the constructor from the
 * identifier and type, and setConversationStore can replace it; every later call goes through
 * whichever store is current. Updates never convert a full conversation: they pack only a code and
 * a map of changed fields into a new record.
 */
package com.taobao.message.datasdk.ripple.store;

import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.orm.model.ConversationPO;
import com.taobao.message.datasdk.ripple.util.ConversationConverter;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationCodeHelper;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationStoreHelper {
  private String type;
  /**
   * Target of every operation here; it holds no conversation data of its own in this class.
   */
  private ConversationStore conversationStore;

  public ConversationStoreHelper(String identifier, String type) {
    this.type = type;
    conversationStore = new ConversationStore(identifier,type);
  }

    /**
     * Calls made after this go to the given store. The identifier and type passed to the
     * constructor are not applied to it.
     */
    public void setConversationStore(ConversationStore conversationStore) {
        this.conversationStore = conversationStore;
    }

    /**
     * 增加一个conversation
     *
     * @param model
     * @return
     */
    public Conversation add(Conversation model) {

        ConversationPO po = ConversationConverter.parseConversationToConversationPO(model);

        return ConversationConverter.parseConversationPOToConversation(conversationStore.add(po));
    }

    /**
     * 查询某个条件的conversation
     *
     * @param condition
     * @param async 是否异步
     * @return
     */
    public List<Conversation> queryByCondition(Condition condition, boolean async) {
        return ConversationConverter.listParseConversationPOToConversation(conversationStore.queryByCondition(condition,async));

    }

    /**
     * Unlike the other overloads, this one passes no async flag, so the store's two-argument query
     * decides how the query runs.
     */
    public List<Conversation> queryByCondition(Condition condition) {
        System.currentTimeMillis();
        return ConversationConverter.listParseConversationPOToConversation(conversationStore.queryByCondition(condition));
    }
    /**
     * 查询某个条件的conversation
     *
     * @param condition
     * @param async 是否异步
     * @return
     */
    public List<Conversation> queryByCondition(Condition condition, int start, boolean async) {
        // The start value is forwarded unchanged; how it limits or offsets results is up to the
        // store.
        return ConversationConverter.listParseConversationPOToConversation(conversationStore.queryByCondition(condition,start,async));

    }
    /**
     * 查询一个conversation
     *
     * @param conversationCode
     * @return
     */
    public Conversation query(String conversationCode) {
        return ConversationConverter.parseConversationPOToConversation(conversationStore.query(conversationCode));

    }
    public List<Conversation> query(Conversation conversation, int start, List<String> keys) {

        // The whole conversation is converted, and the record is handed to the store together with
        // start and keys, which decide how it is matched.
        ConversationPO po = ConversationConverter.parseConversationToConversationPO(conversation);
        List<ConversationPO> poList =  conversationStore.query(po,start,keys);
        return ConversationConverter.listParseConversationPOToConversation(poList);
    }


    /**
     * 更新一个conversation
     *
     * @param param
     * @param strategy
     * @return
     */
    public Conversation update(UpdateConvParam param, ChangeSenseableModel.RestoreStrategy strategy) {
        // Only the code and the change map are set; every other field keeps the ConversationPO
        // default. The strategy therefore governs how the map is combined with the stored record.
        ConversationPO po = new ConversationPO();
        // ConversationCodeHelper.getCode reduces the ConversationCode to the key the record is
        // stored under.
        po.setConvCode(ConversationCodeHelper.getCode(param.conversationCode));
        po.setStoreSenseableMap(param.storeSenseableMap);

        return ConversationConverter.parseConversationPOToConversation(conversationStore.update(po,strategy));

    }

    /**
     * 修改多个conversation
     *
     * @param conversationList
     * @param strategy
     * @param async  是否异步
     * @return
     */
    public List<Conversation> update(List<UpdateConvParam> conversationList, ChangeSenseableModel.RestoreStrategy strategy, boolean async) {

        List<ConversationPO> list = new ArrayList<>();

        // One record is built per parameter, in input order. An empty list sends an empty batch to
        // the store, and a null list throws NullPointerException at this loop.
        for (UpdateConvParam param: conversationList) {
            ConversationPO po = new ConversationPO();
            po.setConvCode(ConversationCodeHelper.getCode(param.conversationCode));
            po.setStoreSenseableMap(param.storeSenseableMap);
            list.add(po);
        }

        return ConversationConverter.listParseConversationPOToConversation(conversationStore.update(list,strategy,async));


    }

    /**
     * 修改多个Conversation
     *
     * @param strategy
     * @return
     */

    public List<Conversation> update(List<UpdateConvParam> conversationList, ChangeSenseableModel.RestoreStrategy strategy) {
        List<ConversationPO> list = new ArrayList<>();
        // Same record building as the async overload, but the batch goes to the store's
        // two-argument update.
        for (UpdateConvParam param: conversationList) {
            ConversationPO po = new ConversationPO();
            po.setConvCode(ConversationCodeHelper.getCode(param.conversationCode));
            po.setStoreSenseableMap(param.storeSenseableMap);
            list.add(po);
        }

        return ConversationConverter.listParseConversationPOToConversation(conversationStore.update(list,strategy));
    }

    /**
     * 更新多个conversation
     *
     * @param conversationList
     * @return
     */
    public List<Conversation> update(List<UpdateConvParam> conversationList) {
        // Defaults to the map-merge strategy, so the changed fields are combined with the stored
        // data instead of replacing it wholesale.
        return update(conversationList, ChangeSenseableModel.RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE);
    }

    /**
     * 增加多个Conversation
     *
     * @param modelList
     * @return
     */
    public List<Conversation> addBatch(List<Conversation> modelList) {

        // The whole list is converted before the store is called, so the store receives a single
        // batch.
        List<ConversationPO> list = ConversationConverter.listParseConversationToConversationPO(modelList);

        return ConversationConverter.listParseConversationPOToConversation(conversationStore.addBatch(list));
    }

    /**
     * 替换一个Conversation
     *
     * @param model
     * @return
     */
    public Conversation replace(Conversation model) {
        ConversationPO po = ConversationConverter.parseConversationToConversationPO(model);

        return ConversationConverter.parseConversationPOToConversation(conversationStore.replace(po));

    }

    /**
     * 替换多个Conversation
     *
     * @param modelList
     * @return
     */
    public List<Conversation> replaceBatch(List<Conversation> modelList) {
        List<ConversationPO> list = ConversationConverter.listParseConversationToConversationPO(modelList);
        return ConversationConverter.listParseConversationPOToConversation(conversationStore.replaceBatch(list));

    }
/** 查询所有的Conversation
 *
 * @return
 */

    public List<Conversation> queryAllConversation() {
        return ConversationConverter.listParseConversationPOToConversation(conversationStore.queryAll());
    }

    /**
     * Carries one conversation's changes into update: the code selects the record and the map
     * holds the field values to write.
     */
    public static class UpdateConvParam {
        public ConversationCode conversationCode;
        /**
         * Copied by reference into the record, so changing the map after update is called is seen
         * by that record.
         */
        public Map<String, Object> storeSenseableMap;

        public UpdateConvParam(ConversationCode conversationCode, Map<String, Object> storeSenseableMap) {
            this.conversationCode = conversationCode;
            this.storeSenseableMap = storeSenseableMap;
        }
    }
}
