/*
 * Turns maps of relation field values into Relation objects and applies typed update maps to
 * stored RelationPo records. insertConvert fills a new Relation. convert first loads the stored
 * relation for the index's target and biz type through RelationDaoWap and then overlays the map on
 * it. deleteRelation removes the stored relation for such an index. convertValue is the field
 * mapper shared by insertConvert and convert: it parses times as longs, features as JSON and
 * isBlack as a boolean, and it rebuilds the remark-name initials. updateConvert does similar work
 * for already-typed values on a RelationPo.
 */
package com.taobao.message.realation.datasource;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.RelationPo;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.relation.datastore.RelationDaoWap;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.relation.model.Relation;
import com.taobao.message.service.inter.relation.model.RelationParam;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.Arrays;
import java.util.Map;

public class RelationConvertUtil {
    /**
     * When this static field is set, each method passes its arguments to ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static Relation insertConvert(Map<String, String> insertMap){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Relation) ipChange.ipc$dispatch("insertConvert.(Ljava/util/Map;)Lcom/taobao/message/service/inter/relation/model/Relation;", new Object[]{insertMap});
        }
        // Any key missing from the map keeps the default value of a new Relation.
        Relation relation = new Relation();
        relation = convertValue(insertMap, relation);
        return relation;
    }


    public static void deleteRelation(final RelationIndex relationIndex, final RelationDaoWap relationDaoWap) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteRelation.(Lcom/taobao/message/realation/datasource/RelationIndex;Lcom/taobao/message/relation/datastore/RelationDaoWap;)V", new Object[]{relationIndex, relationDaoWap});
            return;
        }
        // The target type and id, together with bizType, identify the stored row. The DAO deletes
        // by a list of indexes, so the single param is wrapped in a one-element list.
        Target target = Target.obtain(relationIndex.targetType,relationIndex.targetId);
        relationDaoWap.deleteRelationsByIndex(Arrays.asList(new RelationParam[]{new RelationParam(target,relationIndex.bizType)}));
    }


    public static Relation convert(Map<String, String> convertMap, final RelationIndex relationIndex, final RelationDaoWap relationDaoWap){
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Relation) ipChange.ipc$dispatch("convert.(Ljava/util/Map;Lcom/taobao/message/realation/datasource/RelationIndex;Lcom/taobao/message/relation/datastore/RelationDaoWap;)Lcom/taobao/message/service/inter/relation/model/Relation;", new Object[]{convertMap, relationIndex, relationDaoWap});
        }
        Target target = Target.obtain(relationIndex.targetType,relationIndex.targetId);
        // Returns null when nothing is stored for this index, because only an existing relation is
        // overlaid and no new one is created.
        Relation relation = relationDaoWap.queryRelation(new RelationParam(target,relationIndex.bizType));
        if(relation != null) {
            relation = convertValue(convertMap, relation);
        }
        return relation;
    }

    private static Relation convertValue(Map<String, String> convertMap, Relation relation){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Relation) ipChange.ipc$dispatch("convertValue.(Ljava/util/Map;Lcom/taobao/message/service/inter/relation/model/Relation;)Lcom/taobao/message/service/inter/relation/model/Relation;", new Object[]{convertMap, relation});
        }
        //convert to relation
        try {
            // Unknown keys are ignored. An exception outside the per-field parse blocks, such as
            // bad JSON in features, is caught outside the loop. That ends the loop early and
            // returns the relation with only the fields set so far.
            for(Map.Entry<String, String> entry : convertMap.entrySet()){
                String value = entry.getValue();
                String key = entry.getKey();
                // A time that fails to parse is logged and skipped. For example, gmtModified "abc"
                // leaves the modify time unchanged, while later keys still apply.
                if("gmtModified".equals(key)){
                    if(!TextUtils.isEmpty(value)){
                        try{
                            relation.setModifyTime(Long.parseLong(value));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else if("gmtCreate".equals(key)){
                    if(!TextUtils.isEmpty(value)){
                        try{
                            relation.setCreateTime(Long.parseLong(value));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else if("relationType".equals(key)){
                    relation.setRelationType(value);
                }else if("targetAccountId".equals(key)){
                    relation.setTargetId(value);
                }else if("targetAccountType".equals(key)){
                    relation.setTargetAccountType(value);
                }else if("bizType".equals(key)){
                    relation.setBizType(value);
                }else if("features".equals(key)){
                    if (!TextUtils.isEmpty(value)){
                        // An empty features value leaves the existing ext info as it is, instead
                        // of clearing it.
                        relation.setExtInfo(JSON.parseObject(value,Map.class));
                    }
                }else if("targetRemarkName".equals(key)){
                    relation.setTargetRemarkName(value);
                }else if("isBlack".equals(key)){
                    // Boolean.parseBoolean is true only for "true", ignoring case, so null or "1"
                    // gives false.
                    relation.setBlack(Boolean.parseBoolean(value));
                }
                // This runs after every entry, so the initials follow the remark name whether it
                // came from this map or was already on the relation.
                if(!TextUtils.isEmpty(relation.getTargetRemarkName())) {
                    relation.setSpells(PinYinUtil.getSimplePinyin(relation.getTargetRemarkName()));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return relation;
    }

    public static RelationPo updateConvert(Map<String, Object> convertMap, RelationPo relationPo){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RelationPo) ipChange.ipc$dispatch("updateConvert.(Ljava/util/Map;Lcom/taobao/message/datasdk/orm/model/RelationPo;)Lcom/taobao/message/datasdk/orm/model/RelationPo;", new Object[]{convertMap, relationPo});
        }
        //convert values
        try{
            // Each value is cast to the type its setter takes. A value of another type throws
            // ClassCastException, which the outer catch logs, so only the keys handled before it
            // are applied.
            for(Map.Entry<String, Object> entry : convertMap.entrySet()){
                Object object = entry.getValue();
                String key = entry.getKey();
                if("targetRemarkName".equals(key)){
                    relationPo.setTargetRemarkName((String)object);
                    // Setting a remark name also refreshes the full pinyin and the initials,
                    // keeping both in step with the name.
                    relationPo.setPingYin(PinYinUtil.getFullPinyin(relationPo.getTargetRemarkName()));
                    relationPo.setSpells(PinYinUtil.getSimplePinyin(relationPo.getTargetRemarkName()));
                }else if("relationType".equals(key)){
                    relationPo.setRelationType((String)object);
                }else if("features".equals(key)){
                    relationPo.setExtInfo((Map)object);
                }else if("bizType".equals(key)){
                    relationPo.setBizType((String)object);
                }else if("isBlack".equals(key)){
                    relationPo.setBlack((Boolean)object);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return relationPo;
    }
}
