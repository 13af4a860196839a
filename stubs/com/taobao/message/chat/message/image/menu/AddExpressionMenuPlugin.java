// Stand-in for com.taobao.message.chat.message.image.menu.AddExpressionMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "add to my expressions": a sent image message (type 102) with a network picture and its size; the click saves the picture as a custom expression of the account, as the older menu does.
package com.taobao.message.chat.message.image.menu;

import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.service.expression.IExpressionService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

/**
 * The menu's "add to my expressions": a sent image message (type 102) with a network picture and
 * its size; the click saves the picture as a custom expression of the account, as the older menu
 * does.
 */
public class AddExpressionMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.addexpression";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean check(Message message) {
        if (message.getMsgType() != 102) {
            return false;
        }
        NewImageMsgBody body = new NewImageMsgBody(message.getOriginalData(), message.getLocalExt());
        return URLUtil.isNetworkUrl(body.getUrl()) && body.getWidth() > 0 && body.getHeight() > 0;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_ADD_EXEPRESSION, R.string.mp_chat_add_expression);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_ADD_EXEPRESSION);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        IExpressionService service = DelayInitContainer.getInstance().get(IExpressionService.class, identifier(), dataSource());
        if (service == null) {
            toast(R.string.mp_chat_save_expression_from_message_fail);
            return true;
        }
        Message message = message(messageVO);
        NewImageMsgBody body = new NewImageMsgBody(message.getOriginalData(), message.getLocalExt());
        ExpressionBo expressionBo = new ExpressionBo();
        expressionBo.mineType = "jpg";
        expressionBo.width = body.getWidth();
        expressionBo.height = body.getHeight();
        expressionBo.pid = 1L;
        expressionBo.value = "";
        expressionBo.iconUrl = body.getUrl();
        expressionBo.description = "";
        expressionBo.type = 0;
        service.saveCustomExpressions(Env.getApplication(), expressionBo, new IExpressionService.ISaveCallback() {
            @Override
            public void onSuccess() {
                toast(R.string.mp_chat_save_expression_from_message_success);
            }

            @Override
            public void onError() {
                toast(R.string.mp_chat_save_expression_from_message_fail);
            }
        });
        return true;
    }

    private static void toast(final int textRes) {
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                TBToast.makeText(Env.getApplication(), Env.getApplication().getString(textRes)).show();
            }
        });
    }
}
