/*
 * Exported through @ExportExtension as a component extension set for AbsComponentGroup, identified
 * by the name in NAME. registerExtensions supplies the extension names, taken from
 * GlobalCustomFacade's group-chat extension set rather than a fixed list in this class. When the
 * $ipChange hook is set, both methods hand their work to its ipc$dispatch.
 */
package com.taobao.message.groupchat.facade;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.compat.GlobalCustomFacade;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;

import java.util.Set;

@ExportExtension
public class GroupChatExtraFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static transient volatile IpChange $ipChange;
    /**
     * getName returns an equal literal rather than reading this constant, so both must be changed
     * together.
     */
    public static final String NAME = "extension.message.chat.CCGroupExtSet";

    @Override // com.taobao.message.container.common.component.ComponentExtensionSet
    public Set<String> registerExtensions() {
        IpChange ipChange = $ipChange;
        // Returns whatever set the GlobalCustomFacade singleton gives at call time; nothing is
        // cached here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? GlobalCustomFacade.getInstance().getCCGroupChatExtensions() : (Set) ipChange.ipc$dispatch("registerExtensions.()Ljava/util/Set;", new Object[]{this});
    }

    /**
     * Always throws InstantReloadException naming the method, its hash code and this class; no
     * superclass call is ever dispatched.
     */
    public static Object ipc$super(GroupChatExtraFeatureSet set, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/message/groupchat/facade/GroupChatExtraFeatureSet"));
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        // Returns a non-null literal equal to NAME, as the @NonNull contract requires.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "extension.message.chat.CCGroupExtSet" : (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
    }
}
