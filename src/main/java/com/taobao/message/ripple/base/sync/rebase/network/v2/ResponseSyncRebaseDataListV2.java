/*
 * Response shape for the V2 incremental sync call: a protocol header plus a sync body. It is
 * Serializable, and @Keep stops it from being stripped or renamed by code shrinking. The main
 * method is a standalone check: it parses a sample tao_friend response with fastjson and turns
 * each event's value string into a relation object.
 */
package com.taobao.message.ripple.base.sync.rebase.network.v2;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;
import com.taobao.message.ripple.base.procotol.body.v2.RelationValuesRemoteTO;
import com.taobao.message.ripple.base.procotol.body.v2.SyncRebaseBodyV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *增量数据接口返回结构列表
 */
@Keep
public class ResponseSyncRebaseDataListV2 implements Serializable {
    /**
     * A fixed serial version keeps serialized instances compatible as long as the fields do not
     * change.
     */
    private static final long serialVersionUID = 3609737050766304672L;
    public ProtocolInfo.HeadInfo header;
    public SyncRebaseBodyV2 body;

    public static void main(String[] args) {
        List<RelationValuesRemoteTO> relationValuesRemoteTOList = new ArrayList<>();
        // In the sample payload, values is JSON text nested inside the JSON, so its quotes are
        // escaped twice. features is a third level nested inside that.
        String jsonTmp = "{\n" +
                "  \"body\": {\n" +
                "    \"idataType\": {\n" +
                "      \"bizData\": [\n" +
                "        {\n" +
                "          \"eventType\": \"insert\",\n" +
                "          \"values\": \"{\\\"selfAccountId\\\":\\\"1000000001\\\",\\\"gmtModified\\\":1453713214000,\\\"targetAccountId\\\":\\\"1000000002\\\",\\\"bizType\\\":1,\\\"selfAccountType\\\":3,\\\"features\\\":\\\"{\\\\\\\"remarkName\\\\\\\":\\\\\\\"张三\\\\\\\",\\\\\\\"isFriend\\\\\\\":true}\\\",\\\"isBlack\\\":0,\\\"namespace\\\":0,\\\"targetAccountType\\\":3,\\\"remindType\\\":0}\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"hasMore\": \"false\",\n" +
                "      \"syncDataType\": \"tao_friend\",\n" +
                "      \"syncId\": \"0\"\n" +
                "    }\n" +
                "  },\n" +
                "  \"header\": {\n" +
                "    \"bizDataType\": \"2\",\n" +
                "    \"namespace\": \"0\",\n" +
                "    \"serializeType\": \"1\",\n" +
                "    \"version\": \"2\"\n" +
                "  }\n" +
                "}";
        ResponseSyncRebaseDataListV2 responseSyncRebaseDataList = JSON.parseObject(jsonTmp, ResponseSyncRebaseDataListV2.class);
        // There are no null checks here: a payload without body or without its data-type block
        // throws NullPointerException.
        List<SyncRebaseBodyV2.EventWithData> eventWithData = responseSyncRebaseDataList.body.iDataType.bizData;
        // Only the three relation data types have their per-event values parsed as relation
        // records. Any other type leaves the list empty.
        if (responseSyncRebaseDataList.body.iDataType.syncDataType.equals("imba_relation")
                || responseSyncRebaseDataList.body.iDataType.syncDataType.equals("tao_friend")
                || responseSyncRebaseDataList.body.iDataType.syncDataType.equals("temp_relation")) {
            for (SyncRebaseBodyV2.EventWithData eventVo : eventWithData) {
                // Each event's value is itself JSON text, so it needs a second parse into the
                // relation type.
                RelationValuesRemoteTO relationValuesRemoteTO = JSON.parseObject(eventVo.value, RelationValuesRemoteTO.class);
                relationValuesRemoteTOList.add(relationValuesRemoteTO);
            }
        }
        System.out.println(relationValuesRemoteTOList);
    }

}
