/*
 * Searches stored messages across every supported identity type and converts them into MessageFts
 * results. For each identity type, a fresh MessageStore is built for the identifier and queried
 * with the same condition, page and page size. The converted rows are appended in list order, so
 * one call can hold rows from several stores. The goods search is the same walk with the goods
 * flag fixed to true.
 */
package com.taobao.message.search.engine.source;

import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.datasdk.ripple.store.MessageStore;
import com.taobao.message.search.engine.MessageFtsConvertUtil;
import com.taobao.message.search.engine.module.MessageFts;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchSourceImpl {
    private String mIdentity;
    /**
     * Must not be null, since both searches call size() on it; an empty list makes every search
     * return an empty list.
     */
    private List<String> mSupportIdentityTypeList;//支持查询的身份类型列表

    public MessageSearchSourceImpl(String identifier, List<String> supportIdentityTypeList) {
        this.mIdentity = identifier;
        this.mSupportIdentityTypeList = supportIdentityTypeList;
    }

    /**
     * 按条件查找消息并转换为fts
     *
     * @param page        起始查询的下标
     * @param pageSize    查询结果集的最大长度
     * @param isGoodFts   是否查询goodFts
     */
    public List<MessageFts> getSearchMessageFts(int page, int pageSize, String key, Condition condition, boolean isGoodFts) {
        List<MessageFts> returnMessageFtsList = new ArrayList<MessageFts>();
        List<MessagePO> messagePOs;
        MessageStore messageStore;
        // Results are concatenated per type: with types A and B, all of A's rows come before B's,
        // and page and pageSize apply to each store separately, not to the merged list.
        for (int i = 0; i < mSupportIdentityTypeList.size(); i++) {
            messageStore = new MessageStore(mIdentity, mSupportIdentityTypeList.get(i));
            messagePOs = messageStore.queryByCondition(pageSize, page, condition);
            if (messagePOs != null && messagePOs.size() > 0) {
                for (int j = 0; j < messagePOs.size(); j++) {
                    // The identity type the row was read under is handed to the converter together
                    // with the key and the caller's goods flag.
                    returnMessageFtsList.add(MessageFtsConvertUtil.convertMessageFts(messagePOs.get(j), key, mSupportIdentityTypeList.get(i), isGoodFts));
                }
            }
        }
        return returnMessageFtsList;
    }

    /**
     * 查询商品卡片并转换为fts
     */
    public List<MessageFts> getSearchGoodsFts(int page, int pageSize, String key, Condition condition) {
        List<MessageFts> returnMessageFtsList = new ArrayList<MessageFts>();
        List<MessagePO> messagePOs;
        MessageStore messageStore;
        for (int i = 0; i < mSupportIdentityTypeList.size(); i++) {
            messageStore = new MessageStore(mIdentity, mSupportIdentityTypeList.get(i));
            messagePOs = messageStore.queryByCondition(pageSize, page, condition);
            // A null or empty result for one type only skips that type; the loop still queries the
            // remaining types.
            if (messagePOs == null || messagePOs.size() <= 0) {
                continue;
            }
            if (messagePOs != null && messagePOs.size() > 0) {
                for (int j = 0; j < messagePOs.size(); j++) {
                    // Every row is converted with the goods flag set to true, whatever the
                    // condition selected.
                    returnMessageFtsList.add(MessageFtsConvertUtil.convertMessageFts(messagePOs.get(j), key, mSupportIdentityTypeList.get(i), true));
                }
            }
        }
        return returnMessageFtsList;
    }
}
