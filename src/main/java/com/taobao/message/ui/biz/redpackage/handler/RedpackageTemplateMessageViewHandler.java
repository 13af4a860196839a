/*
 * Handles clicks on red-packet template messages in the message flow. It reads the
 * ActionExtraParam query value from the action URL. When that value is a hongbao query link, it
 * pulls out the packet id, note, type and subtype, and starts the receive flow through a new
 * BaseRedpackageServiceImpl, using the original message's sender as receiver id. The return value
 * reports whether the click was consumed.
 */
package com.taobao.message.ui.biz.redpackage.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.biz.redpackage.BaseRedpackageServiceImpl;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.template.protocal.ITemplateMessageViewHandler;

import java.util.Map;

public class RedpackageTemplateMessageViewHandler implements ITemplateMessageViewHandler {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onAction(View view,final Context context, MessageVO vo, String actionUrl) {
        // When $ipChange is set, the whole call is forwarded to it with the method signature and
        // arguments, and its Boolean result is returned instead.
        IpChange change = $ipChange;
        if (change != null){
            return ((Boolean)change.ipc$dispatch( "onAction.(Landroid/view/View;Landroid/content/Context;Lcom/taobao/message/ui/messageflow/data/MessageVO;Ljava/lang/String;)Z", new Object[]{this, view, context, vo, actionUrl})).booleanValue();
        }
        boolean isHandleByMe = false;
        // An empty action URL, a missing message or a missing original message all yield false.
        if (TextUtils.isEmpty(actionUrl) || vo == null || vo.originMessage == null){
            return isHandleByMe;
        }
        Uri uri = Uri.parse(actionUrl);
        if (uri != null){
            String clickUrl = uri.getQueryParameter("ActionExtraParam");
            if (!TextUtils.isEmpty(clickUrl)){
                if (clickUrl.startsWith("wangwang://hongbao/query") || clickUrl.startsWith("wangx://hongbao/query")){
                    Map<String, String> map = URLUtil.parseQueryString(clickUrl);
                    String hongbaoId = map.get("hongbaoId");
                    // The note query value is what gets passed on as uToken.
                    String uToken = map.get("note");
                    String type = map.get("hongbaoType");
                    String subType = map.get("hongbaoSubType");
                    int subTypeInt = 0;
                    // Any parse failure is swallowed and leaves subtype 0. The literal string
                    // "null" is skipped before parsing is tried.
                    try {
                        if (!TextUtils.isEmpty(subType) && !"null".equals(subType)) {
                            subTypeInt = Integer.parseInt(subType);
                        }
                    } catch (Exception e) {
                    }
                    Message message = (Message)(vo.originMessage);
                    // The receiver id comes from the sender's target id, and the fourth argument
                    // is always an empty string.
                    String receiverId = message.getSender().getTargetId();
                    BaseRedpackageServiceImpl redpackageService = new BaseRedpackageServiceImpl();
                    redpackageService.startGetRedpackage(context,receiverId,hongbaoId,"",uToken,type,String.valueOf(subTypeInt));
                }
                // This is set for any non-empty ActionExtraParam, so a link without the hongbao
                // query prefix still returns true without starting anything.
                isHandleByMe = true;
            }
        }
        return isHandleByMe;
    }
}
