/*
 * Shows a warning toast when a "send" bubble event arrives while the login control reports error
 * code 3, 7 or 8. It then always hands the event to the parent handler, so the toast does not stop
 * the send.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.login.WxLoginControl;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

@ExportExtension
public class SecurityActionFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.securityAction";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {

        if(equalsEvent(event, "send")){//发送消息
            if(WxLoginControl.getInstance().getLoginErrorCode() == 3 || WxLoginControl.getInstance().getLoginErrorCode() == 7
                    || WxLoginControl.getInstance().getLoginErrorCode() == 8){//安全登录异常时，toast提示
                TBToast toast = TBToast.makeText(mContext, mContext.getString(R.string.alimp_send_msg_alter_for_security));
                toast.show();
            }
        }
        // The return value comes only from the parent, so this feature never consumes the event on
        // its own.
        return super.handleEvent(event);
    }
}
