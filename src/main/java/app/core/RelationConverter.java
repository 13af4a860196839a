/*
 * Maps a Relation into a JSRelation bean, building its identifier from the target's account type,
 * target id and biz type, and returns an empty bean for null input. When $ipChange is set, its
 * ipc$dispatch result is returned instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;

import jsmodel.bean.JSTarget;
import jsmodel.bean.relation.JSRelation;
import jsmodel.bean.relation.JSRelationIdentifier;

public class RelationConverter {
    public static transient volatile IpChange $ipChange;

    public static JSRelation convert(Relation relation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSRelation) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/relation/model/Relation;)Ljsmodel/bean/relation/JSRelation;", new Object[]{relation});
        }
        JSRelation jSRelation = new JSRelation();
        if (relation != null) {
            // The account type and target id form a Target, which is converted to a JSTarget and
            // paired with the biz type to make the relation identifier.
            jSRelation.relationIdentifier = JSRelationIdentifier.convert(JSTarget.convert(Target.obtain(relation.getTargetAccountType(), relation.getTargetId())), relation.getBizType());
            jSRelation.relationType = relation.getRelationType();
            jSRelation.targetRemarkName = relation.getTargetRemarkName();
            jSRelation.isBlack = relation.isBlack();
            // gmtCreate and gmtModified take the relation's create and modify times.
            jSRelation.gmtCreate = relation.getCreateTime();
            jSRelation.gmtModified = relation.getModifyTime();
            jSRelation.originalData = relation;
        }
        return jSRelation;
    }
}
