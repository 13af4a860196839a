// Stand-in for com.taobao.message.chat.message.image.MediaClickFeature, a class that the first commit uses and holds in no file of its package, written from its callers: A chat feature of tapping a picture or video message, registered under NAME (the name ImbaFeatureSet lists) by MessageChatExportCRegister; the video rows open the media viewer themselves (VideoMessagePresenter) and no file says more, so it adds nothing to ChatBizFeature.
package com.taobao.message.chat.message.image;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * A chat feature of tapping a picture or video message, registered under NAME (the name ImbaFeatureSet lists) by
 * MessageChatExportCRegister; the video rows open the media viewer themselves (VideoMessagePresenter) and no file says more, so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class MediaClickFeature extends ChatBizFeature {

    /** The name ImbaFeatureSet lists it under. */
    public static final String NAME = "extension.message.chat.MediaClickFeature";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
