package com.taobao.message.official.component.menu;

import java.io.Serializable;

/** The numbers of a menu event message: its version, and the type, format and layout with their versions. */
public class OfficialMenuEventHeader implements Serializable {
    public int version;
    public int type;
    public int typeVersion;
    public int format;
    public int formatVersion;
    public int layout;
    public int layoutVersion;
}
