/*
 * Defines the shared base set that the Content, Notice and Service sets each include by name. It
 * covers back-press handling, tracking, span and media click features, conversation-tip clearing
 * and a further extra set.
 */
package com.taobao.message.feature.set;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

@ExportExtension
public class ImbaFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    /**
     * ContentSet, NoticeSet and ServiceSet all list this string, so renaming it means updating all
     * three.
     */
    public static final String NAME = "extension.message.official.ImbaSet";

    @Override
    public Set<String> registerExtensions() {
        // ImbaExtraSet is itself a set name, so this list expands further when resolved. Order is
        // kept by LinkedHashSet.
        Set<String> basicExt = new LinkedHashSet<>(Arrays.asList(
                        "extension.message.chat.BackPressFeature",
                        "extension.message.chat.ut",
                        "extension.message.chat.ChatSpanClickFeature",
                        "extension.message.chat.clearConvTip",
                        "extension.message.official.ImbaExtraSet",
                        "extension.message.chat.MediaClickFeature"
        ));

        return basicExt;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
