package com.taobao.message.ui.messageflow.view.extend.audio;

import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice messages of a chat in list order, which AudioMessagePresenter plays one after the
 * other: messages of other kinds are left out, and a message is held once.
 */
public class AudioPlayList {

    private final List<MessageVO> list = new ArrayList<>();

    /** Puts the voice messages of the given ones, in their order, before the held ones. */
    public void addFirst(List<MessageVO> messageVOList) {
        list.addAll(0, audioOf(messageVOList));
    }

    /** Puts the voice messages of the given ones, in their order, after the held ones. */
    public void addLast(List<MessageVO> messageVOList) {
        list.addAll(audioOf(messageVOList));
    }

    /** The voice message after the given one, or null where it is the last or not held. */
    public MessageVO next(MessageVO messageVO) {
        int index = list.indexOf(messageVO);
        return index < 0 || index + 1 >= list.size() ? null : list.get(index + 1);
    }

    public void remove(MessageVO messageVO) {
        list.remove(messageVO);
    }

    /** The first held message, or null when none is held. */
    public MessageVO getFirst() {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The last held message, or null when none is held. */
    public MessageVO getLast() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private List<MessageVO> audioOf(List<MessageVO> messageVOList) {
        List<MessageVO> audios = new ArrayList<>();
        if (messageVOList != null) {
            for (MessageVO vo : messageVOList) {
                if (vo != null && vo.content instanceof Audio && !list.contains(vo) && !audios.contains(vo)) {
                    audios.add(vo);
                }
            }
        }
        return audios;
    }
}
