/*
 * Turns a relation JSON string into a Relation. convert parses the string into a
 * RelationValuesRemoteTO with fastjson, and relationValue2Relation then copies the fields across,
 * fills in a zero create time and folds the features JSON into an ext-info map. Any exception on
 * that path is reported through RTErrorUtil, and the method returns null. Each method first reads
 * the shared static $ipChange hook; when it is set, the call goes to ipc$dispatch with the
 * method's signature string and arguments, and that result is returned instead of running the
 * body.
 */
package com.taobao.message.ripple.base.procotol.convert.v2;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.ripple.base.procotol.body.v2.RelationValuesRemoteTO;
import com.taobao.message.ripple.base.util.RTErrorUtil;
import com.taobao.message.service.inter.relation.model.Relation;

import java.util.HashMap;
import java.util.Map;

/**
 * 关系链适配器转换器
 */

public class RelationAdapterConverter {
    public static transient volatile IpChange $ipChange;

    public static Relation convert(final String values) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Relation) change.ipc$dispatch(
                    "convert.(Ljava/lang/String;)Lcom/taobao/message/service/inter/relation/model/Relation;",
                    new Object[]{values});
        } else {
            Relation relation = null;
            try {
                RelationValuesRemoteTO relationValuesRemoteTO = JSON.parseObject(values, RelationValuesRemoteTO.class);
                relation = relationValue2Relation(relationValuesRemoteTO);
            } catch (Exception e) {
                // Any parse or mapping exception is reported with the MSG_ERR_REBASE_RELATION
                // code, with the raw input stored under the key "values". Because relation is left
                // null, callers get null instead of an exception.
                RTErrorUtil.submitRTErrV2(
                        MsgErrorCode.MSG_ERR_REBASE_RELATION,
                        null,
                        null,
                        e,
                        new HashMap<String, String>() {
                            {
                                put("values", values);
                            }
                        },
                        0,
                        "RelationAdapterConverter");
            }
            return relation;
        }
    }

    private static Relation relationValue2Relation(final RelationValuesRemoteTO values) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Relation) change.ipc$dispatch(
                    "relationValue2Relation.(Lcom/taobao/message/ripple/base/procotol/body/v2/RelationValuesRemoteTO;)Lcom/taobao/message/service/inter/relation/model/Relation;",
                    new Object[]{values});
        } else {
            Relation relation = new Relation();
            relation.setTargetId(values.targetAccountId);
            relation.setTargetAccountType(values.targetAccountType);
            relation.setModifyTime(values.gmtModified);
            relation.setCreateTime(values.gmtCreate);
            // This replaces the value set on the line above. A gmtCreate of 0 becomes the current
            // time stamp, while a value such as 5000 is kept as it is.
            relation.setCreateTime(values.gmtCreate == 0 ? TimeStamp.getCurrentTimeStamp() : values.gmtCreate);
            relation.setTargetRemarkName(values.targetRemarkName);
            relation.setRelationType(values.relationType);
            relation.setBizType(values.bizType);
            relation.setBlack(values.isBlack);

            Map<String, String> extInfo = new HashMap<>();
            // features holds a nested JSON object, and its entries are copied into a fresh map.
            // extInfo is therefore always set, and it stays empty when features parses to null or
            // to an empty object.
            HashMap<String, String> featureMap = JSON.parseObject(values.features, HashMap.class);
            if (featureMap != null && !featureMap.isEmpty()) {
                extInfo.putAll(featureMap);
            }
            relation.setExtInfo(extInfo);
            return relation;
        }
    }

    public static void main(String[] args) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch(
                    "main.([Ljava/lang/String;)V",
                    new Object[]{args});
        } else {
            // Runs convert once on a fixed sample that has no features field and discards the
            // result.
            String value = "{\"bizType\":20000,\"namespace\":0,\"remindType\":0,\"selfAccountId\":\"1234567890\",\"selfAccountType\":3,\"targetAccountId\":\"0\",\"targetRemarkName\":\"我是号0\"}";
            convert(value);
        }
    }
}
