/*
 * Turns conversation-view rows from ConversationViewMapDaoWap into ConversationViewMapFts search
 * results. The paged condition search and the lookup by target ids fetch persistence objects
 * through the same DAO wrapper, which is built from the identifier. Both pass each row through one
 * shared converter. The converter copies the display fields and adds a contact tag when an
 * ISearchConfig is registered for the identifier. It also records highlight info for the
 * conversation name, passing pinyin data only when the key is made entirely of letters.
 */
package com.taobao.message.search.engine.source;

import com.taobao.message.datasdk.orm.model.ConversationViewMapPo;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.search.api.ISearchConfig;
import com.taobao.message.search.engine.module.ConversationViewMapFts;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.base.conversationviewmap.ConversationViewMapDaoWap;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversationViewMapSearchSourceImpl {
    private ConversationViewMapDaoWap mConversationViewMapDaoWap;
    /**
     * Looked up once in the constructor and may be null; the converter then leaves the tag unset
     * instead of failing.
     */
    private ISearchConfig mSearchConfig;
    private Map<String, String> sourceTypeMap;

    public ConversationViewMapSearchSourceImpl(String identifier, Map<String, String> sourceTypeMap) {
        mConversationViewMapDaoWap = new ConversationViewMapDaoWap(identifier);
        this.sourceTypeMap = sourceTypeMap;
        this.mSearchConfig = GlobalContainer.getInstance().get(ISearchConfig.class, identifier, "");
    }

    /**
     * 根据查询条件查找联系人
     *
     * @param limit     查询结果条数限制
     * @param offset    查询偏移量
     */
    public List<ConversationViewMapFts> searchConversationViewMap(int limit, int offset, String key, Condition condition) {
        // The DAO wrapper receives offset first and limit second, the reverse of this method's
        // parameter order.
        List<ConversationViewMapPo> contactPos = mConversationViewMapDaoWap.searchByCondition(offset, limit, condition);
        List<ConversationViewMapFts> returnFtsList = new ArrayList<ConversationViewMapFts>();
        // A null or empty DAO result gives an empty list, so this method never returns null.
        if (contactPos != null && contactPos.size() > 0) {
            for (ConversationViewMapPo contactPo : contactPos) {
                returnFtsList.add(convertConversationViewMapFts(contactPo, key));
            }
        }
        return returnFtsList;
    }

    /**
     * 根据targetId列表查找ConversationViewMapFts
     */
    public List<ConversationViewMapFts> getConversationViewMapFtsList(List<String> targetIds) {
        List<ConversationViewMapFts> returnConversationViewMapFtss = new ArrayList<ConversationViewMapFts>();
        List<ConversationViewMapPo> conversationViewMapPos = mConversationViewMapDaoWap.queryNoConvert(targetIds);

        // Unlike the condition search, a null DAO result is passed on as null, while an empty one
        // gives an empty list.
        if (conversationViewMapPos == null) {
            return null;
        }
        for (ConversationViewMapPo po : conversationViewMapPos) {
            // An empty key is never a pinyin search, so these results carry highlight info built
            // with blank pinyin and spell strings.
            ConversationViewMapFts conversationViewMapFts = convertConversationViewMapFts(po, "");
            returnConversationViewMapFtss.add(conversationViewMapFts);
        }
        return returnConversationViewMapFtss;
    }

    private ConversationViewMapFts convertConversationViewMapFts(ConversationViewMapPo po, String key) {
        ConversationViewMapFts conversationViewMapFts = new ConversationViewMapFts();
        conversationViewMapFts.setAvatarURL(po.getAvatarURL());
        conversationViewMapFts.setBizType(po.getBizType());
        conversationViewMapFts.setConvCode(po.getConvCode());
        conversationViewMapFts.setConversationName(po.getConversationName());
        conversationViewMapFts.setCvsType(po.getCvsType());
        // The PO's identity type is stored as the identifier type, and the tag lookup below reads
        // it back from the result.
        conversationViewMapFts.setIdentifierType(po.getIdentityType());
        conversationViewMapFts.setTargetId(po.getTargetId());
        conversationViewMapFts.setTargetType(po.getTargetType());
        conversationViewMapFts.setLastMessageTime(po.getLastMessageTime());

        conversationViewMapFts.setSpell(po.getSpells());
        conversationViewMapFts.setEntityType(po.getEntityType());
        //设置联系人标签
        if (mSearchConfig != null) {
            conversationViewMapFts.setTag(mSearchConfig.getContactTag(conversationViewMapFts.getIdentifierType(), conversationViewMapFts.getBizType()));
        }

        //================== 处理高亮 ======================
        if (SearchKeyHighLightUtil.isPingYinSearch(key)) {
            conversationViewMapFts.putHighLightInfo(key, po.getConversationName(), po.getPingYin(), po.getSpells(), "conversationName");
        } else {
            conversationViewMapFts.putHighLightInfo(key, po.getConversationName(), "", "", "conversationName");
        }
        return conversationViewMapFts;
    }
}
