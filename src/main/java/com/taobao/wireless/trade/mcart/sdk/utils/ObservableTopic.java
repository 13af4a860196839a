/*
 * Observable subclass that makes setChanged public so the event bus can call it.
 */
package com.taobao.wireless.trade.mcart.sdk.utils;

import java.util.Observable;

public class ObservableTopic extends Observable {

    /** 公开 setChanged，以便事件总线在通知前标记变化 */
    @Override
    public void setChanged() {
        super.setChanged();
    }
}
