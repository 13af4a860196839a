/*
 * Lets a chat user send a location. A "position" bubble event opens the map picker with request
 * code 100. The container's onActivityResult notification carrying that code is then turned into a
 * map message. Both handlers use the activity and MessageSender set up in componentWillMount, so
 * mounting must happen first.
 */
package com.taobao.message.feature.multi;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.ui.biz.map.MapHelper;
import com.taobao.message.ui.photopick.Camera;
import com.taobao.message.ui.photopick.impl.SystemCamera;

@ExportExtension
public class SendFeature extends ChatBizFeature {

    public static final String NAME = "feature.message.chat.sendFeature";

    private static final String TAG = "SendFeature";

    private Activity mActivity;

    private String mTargetLongNick;

    private MessageSender mMessageSender;

    private Camera mCamera;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        mActivity = componentGroup.getRuntimeContext().getContext();
        mTargetLongNick = componentGroup.getRuntimeContext().getParam().getString("targetNick");
        mCamera = new SystemCamera(mActivity, 102);
        // The sender is bound to the parent's biz type, conversation code, identity and data
        // source, so every map message goes to this conversation.
        mMessageSender = new MessageSender(mBizType, mConversation.getConversationCode(), mIdentity, mDataSource);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Returning true marks the position event as consumed; every other event name goes to the
        // parent.
        if (TextUtils.equals(event.name, "position")) {
            Intent intent = MapHelper.getMapActivitySelectIntent(mActivity);
            mActivity.startActivityForResult(intent, 100);
            return true;
        }
        return super.handleEvent(event);
    }

    @Override
    public void onReceive(NotifyEvent event) {
        if (event == null) {
            return;
        }
        // Only activity-result notifications are considered, and of those only request code 100,
        // matching the startActivityForResult call above.
        if (!event.name.equals("event.base.container.onActivityResult")) {
            return;
        }

        if (event.intArg0 == 100) {
            Intent data = (Intent) event.object;
            if (data == null) {
                return;
            }
            // Missing extras fall back to coordinates of 0 and null address or picture URL, which
            // are passed to sendMap unchanged.
            double latitude =data.getDoubleExtra("latitude",0);
            double longitude = data.getDoubleExtra("longitude",0);
            String address = data.getStringExtra("address");
            String picUrl = data.getStringExtra("pic_url");;
            mMessageSender.sendMap(latitude, longitude, address, picUrl);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
