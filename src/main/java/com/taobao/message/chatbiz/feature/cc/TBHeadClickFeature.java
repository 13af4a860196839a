package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * A chat feature of a tap on a message avatar, registered under NAME (TBExportEService; no feature set names it); no file says
 * more of what it shows, so it adds nothing to ChatBizFeature.
 */
@ExportExtension
public class TBHeadClickFeature extends ChatBizFeature {

    /** Chosen after its neighbours' names ("extension.message.chat." and the feature's short name). */
    public static final String NAME = "extension.message.chat.TBHeadClick";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
