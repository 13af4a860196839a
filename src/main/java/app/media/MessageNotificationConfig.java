/*
 * Supplies notification settings, each method first deferring to $ipChange when that field holds
 * an IpChange. isOpenInnerCustomerNotify reads ActivityStack's isCustomerNotifyEnabled flag, and
 * unNeedPop returns its negation, so the two give opposite answers for the same flag state. Icons
 * are fixed drawable resources, with the small one chosen by platform version.
 */
package app.media;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.notification.INotificationConfigProvider;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class MessageNotificationConfig implements INotificationConfigProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isOpenInnerCustomerNotify() {
        IpChange $ipChange = app.media.MessageNotificationConfig.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch(
                    "isOpenInnerCustomerNotify.()Z", new Object[]{this}));
        }
        return ActivityStack.getInstance().isCustomerNotifyEnabled();
    }

    @Override
    public int getSmallIconRes() {
        IpChange $ipChange = app.media.MessageNotificationConfig.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getSmallIconRes.()I", new Object[]{this})).intValue();
        }
        // Below API 21 the regular icon is used. From Lollipop on, the white variant is returned,
        // since the platform then draws small notification icons from their alpha channel only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.tao_mag_icon;
        } else {
            return R.drawable.tao_mag_icon_white;
        }
    }

    @Override
    public int getLargeIconRes() {
        IpChange $ipChange = app.media.MessageNotificationConfig.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getLargeIconRes.()I", new Object[]{this})).intValue();
        }
        return R.drawable.icon;
    }

    @Override
    public boolean unNeedPop(Conversation conversation, Message message) {

        IpChange $ipChange = app.media.MessageNotificationConfig.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch(
                    "unNeedPop.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Z", new Object[]{this, conversation, message}));
        }

        // The conversation and message are ignored. The answer depends only on the shared flag,
        // true when customer notifications are disabled.
        return !ActivityStack.getInstance().isCustomerNotifyEnabled();
    }
}
