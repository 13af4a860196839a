/*
 * Names an extension set for AbsComponentGroup components and supplies its extension identifiers
 * from the global custom facade's general official list.
 */
package com.taobao.message.feature.set.extra;

import android.support.annotation.NonNull;

import com.taobao.message.chat.compat.GlobalCustomFacade;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;

import java.util.Set;

@ExportExtension
public class ImbaExtraFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    /**
     * Fixed key returned by getName, under the official prefix, so the identity never varies.
     */
    public static final String NAME = "extension.message.official.ImbaExtraSet";
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Set<String> registerExtensions() {
        // Uses getOfficialExtensions, the facade getter without a narrower qualifier, fetched
        // again on every call.
        return GlobalCustomFacade.getInstance().getOfficialExtensions();
    }
}
