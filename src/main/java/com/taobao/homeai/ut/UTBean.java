/*
 * Serializable record of one tracking event: page, event id (19999 by default) and argument
 * strings, all defaulting to empty strings.
 */
package com.taobao.homeai.ut;

import java.io.Serializable;

public class UTBean implements Serializable {
    public int eventId = 19999;
    public String pageName = "";
    public String arg1 = "";
    public String arg2 = "";
    public String arg3 = "";
    public String args = "";
}
