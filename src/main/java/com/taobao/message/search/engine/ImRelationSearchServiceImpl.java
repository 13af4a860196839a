/*
 * Builds the query condition for searching contact relations. It is an OR of LIKE matches, on the
 * pinyin columns or on the remark name and nick, combined by AND with a check that the relation is
 * not blacklisted. The remaining overrides tell the base class to exclude no record, to treat the
 * search as a user-nick search and to label results with the contact scope name.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.RelationPoDao;
import com.taobao.message.datasdk.orm.model.RelationPo;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.Map;

public class ImRelationSearchServiceImpl extends BaseRelationSearchImpl {

    public ImRelationSearchServiceImpl(String identity, String identityType) {
        super(identity, identityType);
    }

    @Override
    public Condition getSearchCondition(String keyword, Map<String, String> extMap) {
        String likeKeyword = "%" + keyword + "%";
        // Pinyin mode is on only when extMap holds "isPingYinSearch" equal to "1"; a missing key
        // defaults to "0".
        boolean isPingYin = TextUtils.equals(ValueUtil.getString(extMap, "isPingYinSearch", "0"), "1") ? true : false;
        AndCondition andCondition = new AndCondition();
        OrCondition condition = new OrCondition();
        if (isPingYin) {
            PropertyCondition pinyinCondition2 = new PropertyCondition(RelationPoDao.Properties.Spells,
                    OperatorEnum.LIKE, likeKeyword);
            // Keywords under 6 characters must start the PingYin column (for example "zh%"), while
            // Spells is matched anywhere. Longer keywords match PingYin anywhere too.
            if (keyword.length() < 6){
                String likeKeyword0 = keyword + "%";
                condition.addCondition(new PropertyCondition(RelationPoDao.Properties.PingYin,
                        OperatorEnum.LIKE, likeKeyword0), pinyinCondition2);
            }else{
                condition.addCondition(new PropertyCondition(RelationPoDao.Properties.PingYin,
                        OperatorEnum.LIKE, likeKeyword), pinyinCondition2);
            }

        } else {
            // Outside pinyin mode, a hit on either the remark name or the nick is enough.
            PropertyCondition nickCondition = new PropertyCondition(RelationPoDao.Properties.TargetRemarkName, OperatorEnum.LIKE, likeKeyword);
            PropertyCondition targetNickCondition = new PropertyCondition(RelationPoDao.Properties.Nick, OperatorEnum.LIKE, likeKeyword);
            condition.addCondition(nickCondition, targetNickCondition);
        }
        // The blacklist clause is added by AND in both modes, so blacklisted relations never match
        // whatever the keyword.
        PropertyCondition isBlackCondition = new PropertyCondition(RelationPoDao.Properties.IsBlack,
                OperatorEnum.EQUAL, false);
        andCondition.addCondition(condition, isBlackCondition);
        return andCondition;
    }

    @Override
    public boolean isFilter(RelationPo po) {
        // Returns false for every record.
        return false;
    }

    @Override
    public boolean getIsUserNickSearch() {
        return true;
    }

    @Override
    public String getSearchScopeTypeName() {
        return SearchConstant.ScopeTypeName.CONTACT;
    }

}
