/*
 * Groups the service-screen extensions under NAME: a proxy area, an extra service set, the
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
public class ServiceFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.official.ServiceSet";

    @Override
    public Set<String> registerExtensions() {
        // Same tail as NoticeSet. Only the first two entries differ, and the listed order is kept.
        Set<String> basicExt = new LinkedHashSet<>(Arrays.asList(
                "extension.message.official.proxyNileArea",
                "extension.message.official.ServiceExtraSet",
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
