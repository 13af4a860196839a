/*
 * Declares a named extension set whose only member is another extension set. registerExtensions
 * returns that one name, and getName returns NAME, the key by which this set is referred to.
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
public class CategoryMainFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.category.mainSet";

    @Override
    public Set<String> registerExtensions() {

        // A new LinkedHashSet is built on every call, so each caller gets its own mutable set with
        // entries in the listed order.
        Set<String> extensions = new LinkedHashSet<>(Arrays.asList(
                "extension.message.chat.CategoryMainExtSet"
        ));

        return extensions;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
