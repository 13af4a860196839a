/*
 * Serializable relation to a target, keyed by a JSRelationIdentifier. It carries the relation
 * type, remark name, timestamps, remind switch, blacklist flag and raw data.
 */
package jsmodel.bean.relation;

import java.io.Serializable;

// 关系实体
public class JSRelation implements Serializable {
    public JSRelationIdentifier relationIdentifier;
    // 关系类型
    public String relationType;
    // 备注
    public String targetRemarkName;
    // 创建时间
    public long gmtCreate;
    // 最后更新时间
    public long gmtModified;
    // 开关状态
    public long remindType;
    // 是否在黑名单里
    public boolean isBlack;
    //特征字段
    public Object features;

    //原始的数据
    public Object originalData;
}
