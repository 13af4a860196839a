// Stand-in for the magic button's item config (com.tmall.wireless.magicbutton.data.MBItemConfig): one page's button settings, parsed from the config's JSON (its default picture and action, whether it is draggable and permanent, its place from the right and bottom edges).
package com.tmall.wireless.magicbutton.data;

import com.alibaba.fastjson.JSONObject;

public class MBItemConfig {

    public JSONObject defaultCake;
    public String draggable;
    public String permanent;
    public Position position;

    public static class Position {
        public int right;
        public int bottom;
    }

    /** A setting's text as a flag: "true" (any case) is on. */
    public static boolean booleanFor(String value) {
        return "true".equalsIgnoreCase(value);
    }
}
