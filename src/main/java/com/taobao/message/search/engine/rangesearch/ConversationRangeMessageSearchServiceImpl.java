/*
 * Full-text search over one conversation's non-deleted messages, with no tag filter. It turns on
 * profile composition, so the base class passes the hits through composeProfileData before
 * delivering them.
 */
package com.taobao.message.search.engine.rangesearch;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.List;
import java.util.Map;

public class ConversationRangeMessageSearchServiceImpl extends BaseConversationRangeSearchServiceImpl {

    public ConversationRangeMessageSearchServiceImpl(String identity, List<String> supportIdentityTypeList,
        Map<String, String> cfg) {
        super(identity, supportIdentityTypeList,cfg);
    }

    @Override
    public Condition getSearchCondition(String keyword, String conversationCode) {
        // Clauses are combined with AND.
        Condition condition = new AndCondition();
        // Unlike the goods and link searches, the text clause is always added: an empty keyword
        // gives "%%", and "hi" gives "%hi%". It is combined with the conversation code and
        // DeleteStatus 0.
        condition.addCondition( new PropertyCondition(MessagePODao.Properties.SearchText,OperatorEnum.LIKE,"%"+keyword+"%"),
            new PropertyCondition(MessagePODao.Properties.ConvCode, OperatorEnum.EQUAL, conversationCode),
            new PropertyCondition(MessagePODao.Properties.DeleteStatus, OperatorEnum.EQUAL,0));
        return condition;
    }

    @Override
    public String searchTyName() {
        return SearchConstant.SearchTypeName.MESSAGE;
    }

    @Override
    public boolean isComposeProfile() {
        return true;
    }
}
