package com.taobao.message.container.common.mvp;

/**
 * What a presenter hands its views: the name of the state it is in (set by the presenter, read by
 * the views); each screen's state adds its own fields.
 */
public class BaseState {
    public String state;
}
