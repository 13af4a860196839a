/*
 * Pixel sizes derived from screen density, plus a table of two container style names mapped to
 * integer counts, filled once in the static block.
 */
package app.media;

import app.core.DisplayUtils4;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class LayoutConstants {
    public static transient volatile IpChange $ipChange;
    /**
     * Computed once when the class loads; at density 2.0 this is 154 × 2.0 = 308.0 pixels.
     */
    public static final float COUPONVIEW_DEFAULTWIDTH = (DisplayUtils4.screen_density * 154.0f);
    /**
     * Lookups for style names not put in the static block return null.
     */
    public static final HashMap<String, Integer> DEFAULID_NEEDSPLIT = new HashMap<>();
    public static final float ITEM_PADDING_RIGHT = (DisplayUtils4.screen_density * 3.0f);
    public static final float PICJUMPER_DEFAULTHEIGHT = (DisplayUtils4.screen_density * 100.0f);

    static {
        DEFAULID_NEEDSPLIT.put("detail_container_style3", Integer.valueOf(2));
        DEFAULID_NEEDSPLIT.put("detail_container_style6", Integer.valueOf(3));
    }
}
