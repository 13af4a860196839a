/*
 * Target that fastjson fills from a downstream message, holding a header, the raw body string, and
 * the entity a body handler builds from that body.
 */
package com.taobao.message.ripple.base.procotol;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class ProtocolInfo implements Serializable {
    /**
     * Without a header, both parser entry points return MESSAGE_PARSE_ERROR.
     */
    public HeadInfo header;
    /**
     * 实体内容，需要根据类型{@link HeadInfo#type}进行转化，转化类型{@link ProtocolTypeMapping}(转化的类型必须实现{@link ProtocolBodyHandler})
     * 否则只能是字符串{@link ProtocolInfo#body}
     */
    public Object bodyEntity;
    public String body;

    @Keep
    public static class HeadInfo implements Serializable {
        private static final long serialVersionUID = 4858233916235596608L;
        public String accessCode;
        public String version;
        /**
         * Key looked up in ProtocolTypeMapping to choose the body handler for this message.
         */
        public int type;
        public int bizDataType;
        public int namespace;
        public int serializeType;
    }
}
