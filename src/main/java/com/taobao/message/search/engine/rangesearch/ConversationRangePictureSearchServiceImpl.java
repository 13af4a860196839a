/*
 * Lists the non-deleted messages of one conversation whose MsgType equals 102, ignoring the
 * keyword in the filter. Profile composition is off, so the base class delivers the query hits
 * directly.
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

public class ConversationRangePictureSearchServiceImpl extends BaseConversationRangeSearchServiceImpl {

    public ConversationRangePictureSearchServiceImpl(String identity, List<String> supportIdentityTypeList,
        Map<String, String> cfg) {
        super(identity, supportIdentityTypeList,cfg);
    }

    @Override
    public Condition getSearchCondition(String keyword, String conversationCode) {
        // The keyword argument is not used here; only the type, conversation and delete status
        // filter rows.
        Condition condition = new AndCondition();
        // Matches MsgType 102 only, in this conversation, with DeleteStatus 0.
        condition.addCondition(
            new PropertyCondition(MessagePODao.Properties.MsgType, OperatorEnum.EQUAL, 102),
            new PropertyCondition(MessagePODao.Properties.ConvCode, OperatorEnum.EQUAL, conversationCode),
            new PropertyCondition(MessagePODao.Properties.DeleteStatus, OperatorEnum.EQUAL,0));
        return condition;
    }

    @Override
    public String searchTyName() {
        return SearchConstant.SearchTypeName.PICTURE;
    }

    @Override
    public boolean isComposeProfile() {
        return false;
    }
}
