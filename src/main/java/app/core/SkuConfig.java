package app.core;

/**
 * The SKU panel's switches, set while the panel is made (written from the panel's reads): its
 * colour style (no file sets one, so the panel uses Taobao's), where it was opened from, whether
 * pictures show in the value buttons and on the thumbnails, whether a chosen value may be taken
 * back, the unified look, and the restock reminder.
 */
public class SkuConfig {
    public static String skuSource;
    public static boolean showSkuThumbnail;
    public static boolean canDeselect;
    public static boolean unifiedStyleEnabled;
    public static boolean imagePropEnabled;
    public static boolean replenishEnabled;

    private static SkuStyle style;

    public static SkuStyle getStyle() {
        return style;
    }
}
