package com.taobao.message.official.component.menu;

import java.io.Serializable;

/** The contents of a menu event message, one for each part its header numbers. */
public class OfficialMenuEventBody implements Serializable {
    public Serializable type;
    public Serializable format;
    public Serializable layout;
}
