// Stand-in for com.taobao.message.chatbiz.feature.set.CommonFeatureSet, a class that the first commit uses and holds in no file of its package, written from its callers: The set every chat starts from: DTalkFeatureSet and CCSingleChatFeatureSet name it first under NAME.
package com.taobao.message.chatbiz.feature.set;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The set every chat starts from: DTalkFeatureSet and CCSingleChatFeatureSet name it first under
 * NAME. It holds the chatbiz.feature.multi features that TBExportEService registers, less the three
 * that DTalkFeatureSet names beside it (profileTitle, disableGifSearchBtn, disableExpression), so
 * those stay a chat kind's own choice.
 */
@ExportExtension
public class CommonFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.chat.CommonSet";

    @Override
    public Set<String> registerExtensions() {
        return new LinkedHashSet<>(Arrays.asList(
                "extension.message.chat.navProfile",
                "extension.message.chat.draft",
                "extension.message.chat.msgLongClickCopy",
                "extension.message.chat.showGoodsMsg",
                "extension.message.chat.msgLongClickForward",
                "extension.message.chat.operationArea",
                "extension.message.chat.conversationTitle",
                "extension.message.chat.navPanelUrl",
                "extension.message.chat.dynamicInput",
                "extension.message.chat.navGoods",
                "extension.message.chat.msgLongClickMenu",
                "extension.message.chat.goodsFocusCard",
                "extension.message.chat.navShop",
                "extension.message.chat.quote",
                "extension.message.chat.ChatSpanClickFeature"
        ));
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
