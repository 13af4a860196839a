// Stand-in for com.taobao.message.chat.message.audio.menu.AudioTurnTextMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "to text": a voice message whose recognized text is not shown yet; the click shows the text under the message.
package com.taobao.message.chat.message.audio.menu;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.audio.Audio;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * The menu's "to text": a voice message whose recognized text is not shown yet; the click shows
 * the text under the message.
 */
public class AudioTurnTextMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.audioturntext";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean check(MessageVO messageVO) {
        if (!(messageVO.content instanceof Audio)) {
            return false;
        }
        Audio audio = (Audio) messageVO.content;
        return !audio.showText && !TextUtils.isEmpty(audio.audioText);
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_AUDIO_TURN_TEXT, R.string.mp_chat_audio_turn_text);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_AUDIO_TURN_TEXT);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        ((Audio) messageVO.content).showText = true;
        if (messageFlow() != null) {
            messageFlow().notifyAllRangeChanged();
        }
        return true;
    }
}
