/*
 * Callbacks a view model uses to tell its presenter that a range of list items changed or was
 * removed.
 */
package com.taobao.message.ui.messageflow.view.extend.base;

import java.util.List;

public interface IMessageViewPresenter {
    void notifyItemRangeChanged(int positionStart, int itemCount, List payloads);

    void notifyItemRangeRemoved(int positionStart, int itemCount);
}
