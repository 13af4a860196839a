/*
 * Contract for relation operations. Update, delete, create and blacklist each take one
 * RelationParam and answer with a Result<Boolean>, while accepting a friend answers with a
 * Result<String>. Each method returns void and answers through a DataCallback.
 */
package com.taobao.message.datasdk.kit.provider.relation;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

import java.util.List;

public interface IRelationAdapter extends IdentifierSupport, InitializeSupport {

    /**
     * 修改联系人信息
     */
    void updateRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback);

    /**
     * 删除联系人
     */
    void deleteRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback);

    /**
     * 添加联系人信息
     */
    void createRelation(RelationParam relationParam, DataCallback<Result<Boolean>> callback);

    /**
     * 添加黑名单
     */
    void addBlack(RelationParam relationParam, DataCallback<Result<Boolean>> callback);

    /**
     * 接受好友申请
     */
    void acceptFriend(RelationParam relationParam, DataCallback<Result<String>> callback);

    /**
     * The only batch call here: it takes a list of params and answers once, with a Result holding
     * a list of Relation.
     */
    void queryRelations(List<RelationParam> relationParams, DataCallback<Result<List<Relation>>> callback);
}
