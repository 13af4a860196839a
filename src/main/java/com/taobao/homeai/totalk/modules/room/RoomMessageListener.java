package com.taobao.homeai.totalk.modules.room;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.accs.model.ChatContent;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.modules.message.MessageListener;
import com.taobao.homeai.totalk.modules.message.enums.MessageEventType;
import com.taobao.homeai.totalk.modules.room.viewmodel.RoomDetailViewModel;

/**
 * Hands the room screen's presenter each message of its room, on the main thread: what happens to
 * the signed-in user (let speak, invited to speak, removed, moved to the listeners), what others do
 * (raise a hand, leave, speak), the room closing, and the rest as notices that refresh the room.
 */
public class RoomMessageListener implements MessageListener {
    private final ChatRoomModel model;
    private final ChatRoomPresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RoomMessageListener(ChatRoomModel model, ChatRoomPresenter presenter) {
        this.model = model;
        this.presenter = presenter;
    }

    @Override
    public void onMessage(final ChatMessageModel message) {
        final MessageEventType type = MessageEventType.getByEventType(message.eventType);
        RoomDetailViewModel room = model.getRoomDetail();
        ChatContent content = message.content;
        if (type == null || content == null || room == null || !TextUtils.equals(room.roomId, content.roomId)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                handle(type, message);
            }
        });
    }

    private void handle(MessageEventType type, ChatMessageModel message) {
        ChatContent content = message.content;
        boolean toMe = TextUtils.equals(IHomeLogin.getInstance().getUserId(), content.targetUserId);
        switch (type) {
            case APPLY_CALL:
                if (toMe) {
                    presenter.onSpeakerAccepted(message);
                }
                break;
            case INVITE_CALL:
                if (toMe) {
                    presenter.showSpeakerInvitation(content.fromUserNick, content.targetUserId);
                }
                break;
            case BE_REMOVED:
            case LEAVE:
                if (toMe) {
                    presenter.exitRoomWithTip(content.fromUserNick);
                } else {
                    presenter.refreshRoomState();
                }
                break;
            case BE_NOT_SPEAKER:
                if (toMe) {
                    presenter.turnSpeakerToAudience(content.targetUserId, content.targetUserNick);
                } else {
                    presenter.refreshRoomState();
                }
                break;
            case HAND:
                RoomDetailViewModel room = model.getRoomDetail();
                if (room.currentUser != null && room.currentUser.isAdmin()) {
                    presenter.onSpeakerApplied(content.fromUserNick);
                }
                break;
            case CLOSE_ROOM:
                presenter.onRoomClosed(content.fromUserNick);
                break;
            case ACTIVE_LEAVE_ROOM:
                presenter.onUserExited(content.fromUserNick);
                break;
            case SPEAK_STATUS_CHANGE:
                presenter.updateSpeakers(message);
                break;
            default:
                presenter.onChatMessage(message);
                presenter.refreshRoomState();
                break;
        }
    }
}
