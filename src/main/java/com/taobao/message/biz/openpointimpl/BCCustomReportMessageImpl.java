/*
 * Report-stage provider that runs a message list through two handlers in a fixed order: the
 * action-menu handler first, then the dynamic-message handler on its output. Both handlers are
 * built once, in the constructor, for the given identity and type. The final list goes out in a
 * single onData call followed by onComplete, so nothing is delivered in stages.
 */
package com.taobao.message.biz.openpointimpl;

import com.taobao.message.biz.actionmenu.ActionMenuMsgReportHandler;
import com.taobao.message.biz.dynamicmsg.DynamicMsgReportHandler;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class BCCustomReportMessageImpl implements  MessageReportOpenPointProvider {

    private static final String TAG = "BCCustomReportMessageIm";

    private ActionMenuMsgReportHandler mActionMenuService;

    private DynamicMsgReportHandler mDynamicMsgReportHandler;

    public BCCustomReportMessageImpl(String identitier, String identityType) {
        mActionMenuService = new ActionMenuMsgReportHandler(identitier, identityType);
        mDynamicMsgReportHandler = new DynamicMsgReportHandler(identitier, identityType);

    }


    @Override
    public boolean handle(List<Message> messageList, final Map<String, Object> viewMap, final DataCallback<List<Message>> dataCallback) {
        // A null or empty list or a null callback returns false and the callback is never called.
        if (messageList == null || dataCallback == null || messageList.size() == 0) {
            return false;
        }


        List<Message> actionMenuList = mActionMenuService.handleReportActionMessage(messageList);

        // The dynamic handler receives the action-menu handler's output, not the original list.
        dataCallback.onData(mDynamicMsgReportHandler.handleUpdateDynamicMessage(actionMenuList));
        dataCallback.onComplete();
        return true;
    }
}
