// Stand-in for com.taobao.message.chat.message.video.VideoSendFeature, a class that the first commit uses and holds in no file of its package, written from its callers: A chat feature of sending videos, registered under NAME by MessageChatExportCRegister; the chat's input sends picked videos itself (MessageSender.sendImageAndVideo) and no file says more, so it adds nothing to ChatBizFeature.
package com.taobao.message.chat.message.video;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * A chat feature of sending videos, registered under NAME by MessageChatExportCRegister; the chat's input sends
 * picked videos itself (MessageSender.sendImageAndVideo) and no file says more, so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class VideoSendFeature extends ChatBizFeature {

    /** Chosen after its neighbours' names ("extension.message.chat." and the feature's short name). */
    public static final String NAME = "extension.message.chat.videoSend";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
