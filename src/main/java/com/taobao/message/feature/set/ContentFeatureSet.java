/*
 * Bundles three entries under NAME: an extra content set, the chat send feature, and ImbaSet,
 * which is itself a set in this package that expands into further extensions.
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
public class ContentFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.official.ContentSet";

    @Override
    public Set<String> registerExtensions() {

        // LinkedHashSet keeps the listed order and silently drops a repeated name.
        Set<String> basicExt = new LinkedHashSet<>(Arrays.asList(
                "extension.message.official.ContentExtraSet",
                "feature.message.chat.sendFeature",
                "extension.message.official.ImbaSet"
        ));

        return basicExt;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
