// Stand-in for com.taobao.message.chat.message.image.ImageSendFeature, a class that the first commit uses and holds in no file of its package, written from its callers: A chat feature of sending pictures, registered under NAME by MessageChatExportCRegister; the app's chat layers (GroupChatLayer, IHomeChatLayer) send the album's pictures themselves and no file says more, so it adds nothing to ChatBizFeature.
package com.taobao.message.chat.message.image;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * A chat feature of sending pictures, registered under NAME by MessageChatExportCRegister; the app's chat layers
 * (GroupChatLayer, IHomeChatLayer) send the album's pictures themselves and no file says more, so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class ImageSendFeature extends ChatBizFeature {

    /** Chosen after its neighbours' names ("extension.message.chat." and the feature's short name). */
    public static final String NAME = "extension.message.chat.imageSend";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
