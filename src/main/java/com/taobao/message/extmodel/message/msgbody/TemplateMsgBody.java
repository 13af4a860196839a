/*
 * Wraps a single Template as a message body extending BaseMsgBody. getTemplate and setTemplate
 * forward to the static $ipChange dispatcher when one is set, and otherwise read or write the
 * field.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class TemplateMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;
    /**
     * No constructor or initializer creates one, so getTemplate returns null until setTemplate is
     * called; the reference is kept without copying.
     */
    private Template template;

    public Template getTemplate() {
        IpChange $ipChange = TemplateMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (Template) $ipChange.ipc$dispatch(
                    "getTemplate.()Lcom/taobao/message/extmodel/message/msgbody/Template;",
                    new Object[] { this });
        }
        return template;
    }

    public void setTemplate(Template template) {
        IpChange $ipChange = TemplateMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch(
                    "setTemplate.(Lcom/taobao/message/extmodel/message/msgbody/Template;)V",
                    new Object[] { this, template });
            return;
        }
        this.template = template;
    }
}
