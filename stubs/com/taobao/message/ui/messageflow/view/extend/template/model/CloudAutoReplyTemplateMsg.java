// Stand-in for com.taobao.message.ui.messageflow.view.extend.template.model.CloudAutoReplyTemplateMsg: a cloud auto-reply card (template 20013): its text segments and sender
package com.taobao.message.ui.messageflow.view.extend.template.model;

import java.util.List;

public class CloudAutoReplyTemplateMsg extends BaseTemplateMsg {
    private List<SubItem> items;
    private String from;

    public List<SubItem> getItems() {
        return items;
    }

    public void setItems(List<SubItem> items) {
        this.items = items;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
