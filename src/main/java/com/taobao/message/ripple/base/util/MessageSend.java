/*
 * Plain data carrier for an outgoing message: the template payload, template id, client-side
 * unique key and extension map, filled either by the full constructor or field by field.
 */
package com.taobao.message.ripple.base.util;

import java.util.Map;

public class MessageSend {
    public String templateData;
    public String templateId;
    public String bizUnique;
    public Map<String, Object> ext;

    public MessageSend(String templateData, String templateId, String bizUnique, Map<String, Object> ext) {
        this.templateData = templateData;
        this.templateId = templateId;
        this.bizUnique = bizUnique;
        this.ext = ext;
    }

    /**
     * MessageSendConverter uses this constructor and assigns each public field afterwards.
     */
    public MessageSend() {
    }
}
