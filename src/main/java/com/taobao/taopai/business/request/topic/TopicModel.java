/*
 * Data holders for a topic entry. TopicModel carries identity, display and material fields plus a
 * typed ExtraInfo. TopicItemInfo repeats the same fields but keeps its extra data as an untyped
 * map.
 */
package com.taobao.taopai.business.request.topic;

import java.io.Serializable;
import java.util.Map;

public class TopicModel implements Serializable {
    public String channelCode;
    public String tid;
    public String name;
    public String style;
    public String logoUrl;
    public String ratio;         //宽高比
    public String materialType;
    public String materialVersion;
    public ExtraInfo extraInfo;

    /**
     * Plain accessor; tid is also public, so callers can read or set it directly.
     */
    public String getTid() {
        return tid;
    }


    public static class ExtraInfo implements Serializable {
        public String typeDesc;
        public String downloadUrl;
        public long duration;
    }


    public static class TopicItemInfo implements Serializable {
        public Map<String, Object> extraInfo;
        public String channelCode;
        public String tid;
        public String name;
        public String style;
        public String logoUrl;
        public String ratio;         //宽高比
        public String materialType; //	素材的类型
        public String materialVersion; //	素材版本
    }
}
