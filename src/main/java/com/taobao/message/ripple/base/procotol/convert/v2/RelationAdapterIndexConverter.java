/*
 * Parses a relation JSON string into the same RelationValuesRemoteTO used for full relations. Only
 * the target id, target type, relation type and biz type are kept, each as a string, in a
 * RelationIndex. Both methods hand the call to ipc$dispatch when the static $ipChange hook is set.
 */
package com.taobao.message.ripple.base.procotol.convert.v2;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.realation.datasource.RelationIndex;
import com.taobao.message.ripple.base.procotol.body.v2.RelationValuesRemoteTO;

public class RelationAdapterIndexConverter {

    public static transient volatile IpChange $ipChange;

    public static RelationIndex convert(final String indexJsonValue) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RelationIndex) change.ipc$dispatch(
                    "convert.(Ljava/lang/String;)Lcom/taobao/message/realation/datasource/RelationIndex;",
                    new Object[]{indexJsonValue});
        } else {
            RelationIndex relationIndex = null;
            try {
                RelationValuesRemoteTO relationValuesRemoteTO = JSON.parseObject(indexJsonValue, RelationValuesRemoteTO.class);
                relationIndex = convert2LocalIndex(relationValuesRemoteTO);
            } catch (Exception e) {
            }
            // Any exception from parsing or mapping is dropped without any report, unlike in
            // RelationAdapterConverter, and null is returned.
            return relationIndex;
        }
    }

    private static RelationIndex convert2LocalIndex(final RelationValuesRemoteTO value) {
        IpChange change = $ipChange;
        if (change != null) {
            return (RelationIndex) change.ipc$dispatch(
                    "convert2LocalIndex.(Lcom/taobao/message/ripple/base/procotol/body/v2/RelationValuesRemoteTO;)Lcom/taobao/message/realation/datasource/RelationIndex;",
                    new Object[]{value});
        } else {
            RelationIndex relationIndex = new RelationIndex();
            // String.valueOf turns every index field into text, so a field holding a number such
            // as 20000 becomes "20000".
            relationIndex.targetId = String.valueOf(value.targetAccountId);
            relationIndex.targetType = String.valueOf(value.targetAccountType);
            relationIndex.relationType = String.valueOf(value.relationType);
            relationIndex.bizType = String.valueOf(value.bizType);
            return relationIndex;
        }
    }
}
