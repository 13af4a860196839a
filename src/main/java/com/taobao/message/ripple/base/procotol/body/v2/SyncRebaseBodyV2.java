/*
 * Wraps one rebase sync batch: iDataType holds the sync id, a hasMore flag, an index, the data
 * type and a list of events, each an event type with its raw value string.
 */
package com.taobao.message.ripple.base.procotol.body.v2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SyncRebaseBodyV2 {

    @JSONField(name = "iDataType")
    public IDataType iDataType ;

    public static class IDataType{
        @JSONField(name = "syncId")
        public long syncId ;
        @JSONField(name = "hasMore")
        public boolean hasMore ;
        @JSONField(name = "index")
        public long index ;

        @JSONField(name = "syncDataType")
        public String syncDataType ;
        @JSONField(name = "bizData")
        public List<EventWithData>  bizData;

    }

    public static class EventWithData {
        @JSONField(name = "eventType")
        public String eventType   ;
        /**
         * Read from the JSON key values, although the Java field is named value.
         */
        @JSONField(name = "values")
        public String value ;
    }
}
