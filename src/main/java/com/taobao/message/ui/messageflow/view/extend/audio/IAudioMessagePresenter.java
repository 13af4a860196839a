/*
 * Extends the message view presenter with three list-change callbacks for audio messages, each
 * taking the full message list plus the start position and size of the affected range.
 */
package com.taobao.message.ui.messageflow.view.extend.audio;

import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.IMessageViewPresenter;

import java.util.List;

public interface IAudioMessagePresenter extends IMessageViewPresenter {
    void onItemRangeChanged(List<MessageVO> messageVOList, int positionStart, int itemCount);

    void onItemRangeInserted(List<MessageVO> messageVOList, int positionStart, int itemCount);

    void onItemRangeRemoved(List<MessageVO> messageVOList, int positionStart, int itemCount);
}
