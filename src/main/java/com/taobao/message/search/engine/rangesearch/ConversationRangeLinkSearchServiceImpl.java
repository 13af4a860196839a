/*
 * Finds link-tagged, non-deleted messages in one conversation, optionally narrowed by a keyword.
 * It turns on profile composition, so once hits exist the base class sends them and the
 * conversation's view data to the search config before delivering them.
 */
package com.taobao.message.search.engine.rangesearch;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.List;
import java.util.Map;

public class ConversationRangeLinkSearchServiceImpl extends BaseConversationRangeSearchServiceImpl {

    public ConversationRangeLinkSearchServiceImpl(String identity, List<String> supportIdentityTypeList,
        Map<String, String> cfg) {
        super(identity, supportIdentityTypeList,cfg);
    }

    @Override
    public Condition getSearchCondition(String keyword, String conversationCode) {
        // Clauses are combined with AND.
        Condition condition = new AndCondition();
        // With an empty keyword the text clause is left out and every link-tagged message in the
        // conversation matches; "abc" becomes "%abc%".
        if(!TextUtils.isEmpty(keyword)){
            condition.addCondition(new PropertyCondition(MessagePODao.Properties.SearchText, OperatorEnum.LIKE, "%"+keyword+"%"));
        }
        // Requires the tag "[Link]", this conversation's code and DeleteStatus 0.
        condition.addCondition(new PropertyCondition(MessagePODao.Properties.SearchTag,OperatorEnum.EQUAL,"[Link]"),
            new PropertyCondition(MessagePODao.Properties.ConvCode, OperatorEnum.EQUAL, conversationCode),
            new PropertyCondition(MessagePODao.Properties.DeleteStatus, OperatorEnum.EQUAL,0));
        return condition;
    }

    @Override
    public String searchTyName() {
        return SearchConstant.SearchTypeName.LINK;
    }

    @Override
    public boolean isComposeProfile() {
        return true;
    }
}
