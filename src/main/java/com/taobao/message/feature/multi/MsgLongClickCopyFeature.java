/*
 * Guards bubble-event handling for the long-click copy extension. A null event or one with an
 * empty name returns false at once; every other event goes to ChatBizFeature's handler.
 */
package com.taobao.message.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;

@ExportExtension
public class MsgLongClickCopyFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.msgLongClickCopy";

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // TextUtils.isEmpty treats both null and "" as empty, so either name is rejected before
        // super sees the event.
        if (null == event || TextUtils.isEmpty(event.name)) {
            return false;
        }
        return super.handleEvent(event);
    }
}
