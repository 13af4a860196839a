package com.taobao.message.ui.messageflow.view.extend.text;

import android.text.SpannableString;
import android.view.View;

import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

/**
 * A business's own look for a text message with links (e.g. a goods card for an item link): the
 * text row asks it whether it recognizes the links, then for the view, and hands it its events.
 */
public interface ITextMessageViewHandler {

    boolean needRecognize(List<String> urlContent);

    View getView(EventProcessor eventProcessor, SpannableString content, List<String> urlContent, MessageVO messageVO,
                 MessageFlowViewContract.Interface messageFlow, boolean leftAlign);

    void onReceive(NotifyEvent event);
}
