/*
 * Names an extension set for AbsComponentGroup components and fills it with the official service
 * extension identifiers held by the global custom facade.
 */
package com.taobao.message.feature.set.extra;

import android.support.annotation.NonNull;

import com.taobao.message.chat.compat.GlobalCustomFacade;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;

import java.util.Set;

@ExportExtension
public class ServiceExtraFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    /**
     * Fixed key returned by getName, under the official prefix, so this set's identity is the same
     * on every call.
     */
    public static final String NAME = "extension.message.official.ServiceExtraSet";
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Set<String> registerExtensions() {
        // Reads the facade singleton's service list on each call, and nothing is cached in this
        // class.
        return GlobalCustomFacade.getInstance().getServiceOfficialExtensions();
    }
}
