/*
 * Registers a chat feature under its own extension name that screens bubble events before handing
 * them to the ChatBizFeature parent. Mounting is inherited unchanged, and it reports the same
 * delayed-init value of 300.
 */
package com.taobao.message.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;

@ExportExtension
public class MsgLongClickMenuFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.msgLongClickMenu";

    private static final String TAG = "MsgLongClickMenuFeature";

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // A null event, or one whose name is null or empty, is reported as unhandled (false) and
        // never reaches the parent handler.
        if (event == null || TextUtils.isEmpty(event.name)) {
            return false;
        }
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
