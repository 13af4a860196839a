/*
 * Builds the query condition for searching the official-account relations and labels results with
 * the official-account scope name. The condition is a plain OR of LIKE matches. Pinyin searches
 * look at the PingYin and Spells columns, and other searches look only at the remark name. Unlike
 * the contact search, it adds no blacklist clause and matches no nick. It reports false for
 * user-nick search and excludes no record.
 */
package com.taobao.message.search.engine;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.RelationPoDao;
import com.taobao.message.datasdk.orm.model.RelationPo;
import com.taobao.message.search.api.constant.SearchConstant;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;

import java.util.Map;

public class ImbaRelationSearchServiceImpl extends BaseRelationSearchImpl {

    public ImbaRelationSearchServiceImpl(String identity, String identityType) {
        super(identity, identityType);
    }

    @Override
    public Condition getSearchCondition(String keyword, Map<String, String> extMap) {
        String likeKeyword = "%" + keyword + "%";
        // Pinyin mode is on only when extMap's "isPingYinSearch" is "1"; a missing key defaults to
        // "0".
        boolean isPingYin = TextUtils.equals(ValueUtil.getString(extMap, "isPingYinSearch", "0"), "1") ? true : false;
        OrCondition condition = new OrCondition();
        if (isPingYin) {
            PropertyCondition pinyinCondition2 = new PropertyCondition(RelationPoDao.Properties.Spells,
                    OperatorEnum.LIKE, likeKeyword);
            // A keyword under 6 characters matches PingYin as a prefix ("ab%"), and a longer one
            // matches it anywhere ("%abcdef%"). Spells is always matched anywhere.
            if (keyword.length() < 6){
                String keyword0 = keyword + "%";
                PropertyCondition pinyinCondition1 = new PropertyCondition(RelationPoDao.Properties.PingYin,
                        OperatorEnum.LIKE, keyword0);
                condition.addCondition(pinyinCondition1);
                condition.addCondition(pinyinCondition2);
            }else{
                PropertyCondition pinyinCondition1 = new PropertyCondition(RelationPoDao.Properties.PingYin,
                        OperatorEnum.LIKE, likeKeyword);
                condition.addCondition(pinyinCondition1);
                condition.addCondition(pinyinCondition2);
            }

        } else {
            // Outside pinyin mode only TargetRemarkName is searched.
            PropertyCondition nickCondition = new PropertyCondition(RelationPoDao.Properties.TargetRemarkName, OperatorEnum.LIKE, likeKeyword);
            condition.addCondition(nickCondition);
        }
        return condition;
    }

    @Override
    public boolean isFilter(RelationPo po) {
        return false;
    }

    @Override
    public boolean getIsUserNickSearch() {
        return false;
    }

    @Override
    public String getSearchScopeTypeName() {
        return SearchConstant.ScopeTypeName.OFFICIALACCOUNT;
    }

}
