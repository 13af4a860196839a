/*
 * Layout constants for detail views, with sizes computed once at class load by multiplying by
 * DisplayUtils4.screen_density, so they keep whatever value it had at that moment.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class DetailLayoutConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * For example, a screen_density of 2.0 gives a default width of 308.0.
     */
    public static final float COUPONVIEW_DEFAULTWIDTH = DisplayUtils4.screen_density * 154.0f;
    /**
     * Shared, unsynchronized map filled by the static block; looking up any other style name
     * returns null.
     */
    public static final HashMap<String, Integer> DEFAULID_NEEDSPLIT = new HashMap<>();
    public static final float ITEM_PADDING_RIGHT = DisplayUtils4.screen_density * 3.0f;
    public static final float PICJUMPER_DEFAULTHEIGHT = DisplayUtils4.screen_density * 100.0f;

    static {
        DEFAULID_NEEDSPLIT.put("detail_container_style3", 2);
        DEFAULID_NEEDSPLIT.put("detail_container_style6", 3);
    }
}
