/*
 * Groups the notice-screen extensions under NAME: an extra notice set, an error view, a
 * last-viewed tip, and the shared ImbaSet base.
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
public class NoticeFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.official.NoticeSet";

    @Override
    public Set<String> registerExtensions() {
        // lastViewTip and ImbaSet also appear in ServiceSet. LinkedHashSet keeps the listed order
        // and collapses duplicates.
        Set<String> basicExt = new LinkedHashSet<>(Arrays.asList(
                "extension.message.official.NoticeExtraSet",
                "extension.message.official.errorView",
                "extension.message.official.lastViewTip",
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
