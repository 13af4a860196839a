// Stand-in for com.taobao.message.ui.messageflow.view.extend.template.protocal.ITemplateMessageViewHandler: a handler of a template card's action urls; true when it took the action
package com.taobao.message.ui.messageflow.view.extend.template.protocal;

import android.content.Context;
import android.view.View;

import com.taobao.message.ui.messageflow.data.MessageVO;

public interface ITemplateMessageViewHandler {

    boolean onAction(View view, Context context, MessageVO vo, String actionUrl);
}
