// Stand-in for com.taobao.message.chatbiz.feature.set.CCGroupFeatureSet, a class that the first commit uses and holds in no file of its package, written from its callers: The group chat's set, built as CCSingleChatFeatureSet and DTalkFeatureSet are: the common set, the group features of chatbiz.feature.cc (groupAt, groupTitle), then the group chat's extra set (GroupChatExtraFeatureSet).
package com.taobao.message.chatbiz.feature.set;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;
import com.taobao.message.groupchat.facade.GroupChatExtraFeatureSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The group chat's set, built as CCSingleChatFeatureSet and DTalkFeatureSet are: the common set,
 * the group features of chatbiz.feature.cc (groupAt, groupTitle), then the group chat's extra set
 * (GroupChatExtraFeatureSet). NAME follows the other sets' form (CCSet, DTalkSet beside their
 * CCExtSet, DTalkExtSet); no file names this set's key.
 */
@ExportExtension
public class CCGroupFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.chat.CCGroupSet";

    @Override
    public Set<String> registerExtensions() {
        return new LinkedHashSet<>(Arrays.asList(
                CommonFeatureSet.NAME,
                "extension.message.chat.groupAt",
                "extension.message.chat.groupTitle",
                GroupChatExtraFeatureSet.NAME
        ));
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
