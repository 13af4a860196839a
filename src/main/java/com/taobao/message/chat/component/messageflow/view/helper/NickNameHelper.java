/*
 * Decides whether the message at position i in a chat list shows its sender's nick name, by
 * comparing senderName with the nearest earlier message whose headType is 1.
 */
package com.taobao.message.chat.component.messageflow.view.helper;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

public class NickNameHelper {
    /**
     * When set, needNickName passes its arguments to this object and returns its answer instead of
     * running its own check.
     */
    public static transient volatile IpChange $ipChange;

    public boolean needNickName(List<MessageVO> list, MessageVO messageVO, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("needNickName.(Ljava/util/List;Lcom/taobao/message/chat/component/messageflow/data/MessageVO;I)Z", new Object[]{this, list, messageVO, new Integer(i)})).booleanValue();
        }
        // An empty or one-item list, the first position and a headType 2 message never show a
        // name.
        if (list == null || list.size() < 2 || messageVO == null || i == 0 || messageVO.headType == 2) {
            return false;
        }
        // Show the nick name when the nearest earlier message with headType 1 came from a different sender
        for (int i2 = i - 1; i2 >= 0; i2--) {
            MessageVO messageVO2 = list.get(i2);
            if (messageVO2.headType == 1) {
                return !TextUtils.equals(messageVO2.senderName, messageVO.senderName);
            }
        }
        // No earlier headType 1 message means no name.
        return false;
    }
}
