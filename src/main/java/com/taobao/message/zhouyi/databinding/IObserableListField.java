/*
 * Describes one list change: its kind, the first affected index and the number of affected items.
 */
package com.taobao.message.zhouyi.databinding;

public interface IObserableListField {

    public int startPosition();

    public int itemCount();

    public ChangeState changeState();

    enum ChangeState {
        INSERT, REMOVE, CHANGE
    }

}
