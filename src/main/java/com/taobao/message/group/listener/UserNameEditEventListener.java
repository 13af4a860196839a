/*
 * Names the event raised when a user's nickname is edited, gives integer codes for its outcomes
 * (too long, too short, accepted, error), and declares the callback that receives it.
 */
package com.taobao.message.group.listener;

import com.taobao.message.service.inter.tool.event.Event;

public interface UserNameEditEventListener {

    public static final String USER_NAME_EDIT_EVENT = "UserNameEditEvent";
    public static final int NAME_TOO_LONG = 1;
    public static final int NAME_TOO_SHORT = 2;
    public static final int NAME_EDIT_CONFORM = 3;
    public static final int NAME_ERROR = 4;

    public void onEvent(Event<?> event);
}
