/*
 * Receiver of list-change notices: each range method gets the whole list with a start and a count,
 * or with from and to positions for moves, while onItemLoad gets only an int code.
 */
package com.taobao.message.ui.messageflow.base;

public interface OnListChangedCallback<T> {

        void onChanged(T list);

        void onItemRangeChanged(T list, int positionStart, int itemCount);

        void onItemRangeInserted(T list, int positionStart, int itemCount);

        void onItemRangeRemoved(T list, int positionStart, int itemCount);

        void onItemRangeMoved(T list, int fromPosition, int toPosition);

        void onItemLoad(int code);
    }
