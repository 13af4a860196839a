package com.taobao.message.ui.messageflow.base;

import com.taobao.message.ui.messageflow.data.MessageVO;

public interface IGetItemNameListener {
    /**
     * Supplies the name shown for a given message; it is set on the view.
     */
    String getItemName(MessageVO message);
}
