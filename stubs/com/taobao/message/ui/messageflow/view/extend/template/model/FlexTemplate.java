// Stand-in for com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate: a template message's content (its card template, parsed message part and raw content)
package com.taobao.message.ui.messageflow.view.extend.template.model;

import com.taobao.wangxin.inflater.data.bean.Template;

public class FlexTemplate {
    private Template template;
    private BaseTemplateMsg mTemplateMsg;
    private String templateContent;

    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public BaseTemplateMsg getmTemplateMsg() {
        return mTemplateMsg;
    }

    public void setmTemplateMsg(BaseTemplateMsg templateMsg) {
        this.mTemplateMsg = templateMsg;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
