/*
 * Registers a chat feature under a fixed extension name, with mounting and bubble-event handling
 * passed unchanged to the ChatBizFeature parent. Its only behavior of its own is the name and a
 * delayed-init value of 300.
 */
package com.taobao.message.feature.multi;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;

@ExportExtension
public class MsgLongClickForwardFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.msgLongClickForward";

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        return super.handleEvent(event);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public long delayInitTime() {
        return 300;
    }
}
