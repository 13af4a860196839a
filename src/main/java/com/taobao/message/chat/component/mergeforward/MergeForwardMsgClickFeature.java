/*
 * Opens the merge-forward message list when a message-flow card whose content is a MergeForward is
 * clicked, and reports that click as handled. All other events return false. The feature is
 * exported as a chat extension and identifies itself by NAME through getName. componentWillMount,
 * handleEvent and getName each check the static $ipChange hook first; when it is set, they forward
 * the call with its signature string and skip their own body.
 */
package com.taobao.message.chat.component.mergeforward;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.chat.page.foward.MergeForwardMsgListActivity;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;

/**
 * 合并转发消息点击事件
 */
@ExportExtension
public class MergeForwardMsgClickFeature extends ChatBizFeature {
    /**
     * Shared by all instances and volatile, so a hook set on one thread is seen by calls on any
     * other.
     */
    public static transient volatile IpChange $ipChange;

    public static final String NAME = "extension.message.chat.mergeForwardMsgClick";

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("componentWillMount.(Lcom/taobao/message/container/common/component/AbsComponentGroup;)V",
                    new Object[]{this, componentGroup});
            return;
        }
        super.componentWillMount(componentGroup);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z",
                    new Object[]{this, event});
        }
        // The name and the object type must both match before the content is inspected; a
        // MessageVO whose content is not a MergeForward falls through to false.
        if (TextUtils.equals(event.name, "event.message.msgflow.cardClick")
                && event.object instanceof MessageVO){
            MessageVO messageVO = (MessageVO) event.object;
            if (messageVO.content instanceof MergeForward){
                // mContext and mParam are inherited from ChatBizFeature, and the full MessageVO is
                // handed to the list screen; returning true marks the click as consumed here.
                MergeForwardMsgListActivity.start(mContext, mParam, messageVO);
                return true;
            }
        }
        return false;
    }

    // Routes patched calls to the superclass implementation
    public static Object ipc$super(MergeForwardMsgClickFeature feature, String s, Object... os)
            throws InstantReloadException {
        // Accepts one name, checked by hash alone. Any other hash throws InstantReloadException
        // naming the string, its hash and this class, while a match runs the superclass
        // componentWillMount with os[0] and returns null.
        if (s.hashCode() != -1890658231) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/message/chat/component/mergeforward/MergeForwardMsgClickFeature"));
        }
        feature.super$componentWillMount((AbsComponentGroup) os[0]);
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    /**
     * Gives the static ipc$super a way to call the superclass componentWillMount on a given
     * instance.
     */
    private void super$componentWillMount(AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
    }
}
