package com.taobao.message.official.event;

import java.io.Serializable;

/** The event part of an official account's menu event report (OfficialMenuEventHelper puts it in the message's body). */
public class OfficialMenuEventTypeData implements Serializable {
}
