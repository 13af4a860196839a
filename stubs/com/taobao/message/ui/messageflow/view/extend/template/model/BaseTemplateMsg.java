// Stand-in for com.taobao.message.ui.messageflow.view.extend.template.model.BaseTemplateMsg: the parsed message part of a template card
package com.taobao.message.ui.messageflow.view.extend.template.model;

public class BaseTemplateMsg {
}
