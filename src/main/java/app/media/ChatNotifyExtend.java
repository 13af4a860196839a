/*
 * When a chat opens, attaches a notification tip view to the activity's window decor, placed below
 * the title bar and status bar, and tags it with a page name chosen from the scene code. The
 * activity is kept until release clears it, and no event is ever handled here.
 */
package app.media;

import android.app.Activity;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.homeai.message.ui.view.NotificationTipView;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.HashMap;

public class ChatNotifyExtend implements ChatEventListener{

    public final static String TAG = "ImCCExtend";

    private Activity activity;

    @Override
    public void openChat(final int sceneCode, final String peerID, final String userNickname, final String selfNickname, final String avatar, MessageSender messageSender, ChatContract.IChat iChat, Activity activity) {
        this.activity = activity;

        NotificationTipView mNotificationTipView = new NotificationTipView(this.activity);

        FrameLayout mWindowDecor = (FrameLayout) this.activity.getWindow().getDecorView();
        float titleMinH = this.activity.getResources().getDimension(R.dimen.ihome_title_height);
        // The tip's top offset is the title height plus the status bar height, for example 48 + 24
        // gives 72 pixels.
        float headerTop = titleMinH + DisplayUtil.getStatusBarHeight(this.activity);
        // The group chat page name is used only when the scene code's decimal string equals the
        // configured default scene code; any other code gets the plain chat page name.
        mNotificationTipView.setNotificationTip(mWindowDecor, headerTop, MessageConfig.defaultSceneCode.equals(String.valueOf(sceneCode)) ? "Page_groupchat_yousha" : "Page_Chat");
    }

    @Override
    public boolean handleEvent(String event, HashMap params) {
        return false;
    }

    @Override
    public void release() {
        activity = null;
    }

}
