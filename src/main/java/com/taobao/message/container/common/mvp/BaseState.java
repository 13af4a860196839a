package com.taobao.message.container.common.mvp;

import android.os.Bundle;

/**
 * What a presenter hands its views: the name of the state it is in (set by the presenter, read by
 * the views); each screen's state adds its own fields.
 */
public class BaseState {
    public String state;
    /** what changed since the state before (a presenter's IPayloadComputer sets it) */
    public Bundle payload;
}
