// Stand-in for com.taobao.message.chatbiz.feature.set.BCFeatureSet, a class that the first commit uses and holds in no file of its package, written from its callers: The buyer-to-shop chat's set: CompatFeatureSet picks it under NAME for bizType 11001.
package com.taobao.message.chatbiz.feature.set;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The buyer-to-shop chat's set: CompatFeatureSet picks it under NAME for bizType 11001. The common
 * set first, then the chatbiz.feature.bc features that TBExportEService registers, under their
 * own NAMEs.
 */
@ExportExtension
public class BCFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.chat.BCSet";

    @Override
    public Set<String> registerExtensions() {
        return new LinkedHashSet<>(Arrays.asList(
                CommonFeatureSet.NAME,
                "extension.message.chat.msgRead",
                "extension.message.chat.bcBase",
                "extension.message.chat.BCHeadClick",
                "extension.message.chat.securityAction",
                "extension.message.chat.onUrlGoodsResult",
                "extension.message.chat.videoChat",
                "extension.message.chat.association",
                "extension.message.chat.loginCallback",
                "extension.message.chat.inputStatus"
        ));
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
