// Stand-in for com.taobao.message.datasdk.facade.message.newmsgbody.CustomMsgBody: the data SDK's custom (type 109) message body read from an engine message's original data; it is the older SDK's CustomMsgBody (extmodel) filled from that data
package com.taobao.message.datasdk.facade.message.newmsgbody;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the custom message layout that the IM adapter writes (wxadpter MessageConverter, type
 * 109): {"internal" or "customize": content, "header": {"summary", "cstmMsgTrans", "degrade"}}.
 * "customize" is preferred when both keys are there; only an "internal" content keeps the body
 * internal.
 */
public class CustomMsgBody extends com.taobao.message.extmodel.message.msgbody.CustomMsgBody {
    private final Header header = new Header();
    private String internal;

    public CustomMsgBody(Map<String, Object> originalData) {
        if (originalData == null) {
            return;
        }
        internal = text(originalData.get("internal"));
        String customize = text(originalData.get("customize"));
        if (customize != null) {
            setInternal(false);
            setContent(customize);
        } else if (internal != null) {
            setContent(internal);
        }
        Object headerData = originalData.get("header");
        if (headerData instanceof Map) {
            header.cstmMsgTrans = text(((Map<?, ?>) headerData).get("cstmMsgTrans"));
        }
    }

    /** The "internal" content (a JSON text such as the call pushes' {"customType": ...}), or null. */
    public String getInternal() {
        return internal;
    }

    public Header getHeader() {
        return header;
    }

    /** The body's control fields; cstmMsgTrans "1" marks a transparent (not shown) message. */
    public static class Header {
        public String cstmMsgTrans;
    }

    /** A nested object (as a JSON parser may hand it) is written back to its JSON text. */
    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        return String.valueOf(value);
    }
}
