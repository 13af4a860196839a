/*
 * Lists the extensions used when CompatFeatureSet picks this set. It combines the shared
 * CommonSet, a DTalk-specific extra set, a login extension, and several chat-view extensions, some
 * of which switch off GIF search and expressions.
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
public class DTalkFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    /**
     * This is the exact string CompatFeatureSet returns for bizType 12001, so the two must stay
     * equal.
     */
    public static final String NAME = "extension.message.chat.DTalkSet";

    @Override
    public Set<String> registerExtensions() {
        // Declared final only as a local; the returned set is still mutable, and the LinkedHashSet
        // keeps these seven names in this order.
        final Set<String> extensions = new LinkedHashSet<>(Arrays.asList(
                "extension.message.chat.CommonSet",
                "extension.message.chat.DTalkExtSet",
                "extension.message.chat.dtalkLogin",
                "extension.message.chat.album",
                "extension.message.chat.profileTitle",
                "extension.message.chat.disableGifSearchBtn",
                "extension.message.chat.disableExpression"
        ));

        return extensions;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
