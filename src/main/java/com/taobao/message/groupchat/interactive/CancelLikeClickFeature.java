/*
 * Handles the cancel-like event bubbled up from a message bubble by asking the shared
 * InteractiveService to remove the like for that message's code. The callback ignores every
 * outcome, so nothing in the chat view changes from here.
 */
package com.taobao.message.groupchat.interactive;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * 取消点赞
 */
@ExportExtension
public class CancelLikeClickFeature extends ChatBizFeature {
    /**
     * Key under which this extension is exported, returned by getName.
     */
    public static final String NAME = "extension.message.chat.CancelLikeClickFeature";
    private static final String TAG = ">>>>LikeClickFeature";

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Only the cancel event is consumed, returning true so it goes no further; every other
        // event is passed to the parent handler.
        if (equalsEvent(event, "EVENT_MESSAGE_STAR_COMM_STAR_CLICK_CANCEL")) {
            MessageLog.d(TAG, ">>>>>>handleEvent EVENT_MESSAGE_STAR_COMM_STAR_CLICK_CANCEL");
            handleClick((MessageVO) event.object);
            return true;
        }
        return super.handleEvent(event);
    }

    private void handleClick(MessageVO messageVO) {
        if (messageVO != null) {
            // The payload is cast to MessageVO and its originMessage to Message; a null MessageVO
            // makes the click a no-op.
            InteractiveService.getInstance().unlike(((Message) messageVO.originMessage).getCode(), new DataCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onData(Object data) {
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {

                }
            });
        }
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
