package com.taobao.message.feature.set;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;
import com.taobao.message.feature.set.extra.CCSingleChatExtraFeatureSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The single chat's set: CompatFeatureSet picks it under NAME for a bizType that is neither
 * DTalk nor BC. The common chat features come first, then the single chat's extra set.
 */
@ExportExtension
public class CCSingleChatFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.chat.CCSet";

    @Override
    public Set<String> registerExtensions() {
        return new LinkedHashSet<>(Arrays.asList(
                "extension.message.chat.CommonSet",
                CCSingleChatExtraFeatureSet.NAME
        ));
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
