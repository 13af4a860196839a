package com.taobao.message.feature.imba.service;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * The feature of the official account chat's operation area (nile banner): registered under NAME and
 * attached by ProxyNileAreaFeature. The files hold nothing of its own work.
 */
@ExportExtension
public class NileAreaFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.official.nileArea";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
