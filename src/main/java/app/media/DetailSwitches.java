package app.media;

/** The detail page's feature switches, as its callers read them; each is off until a config turns it on. */
public class DetailSwitches {
    public static boolean wifiAutoPlay;
    public static boolean showMainPriceTitle;
    public static boolean enablePropertiesTitle;
    public static boolean ultronEnabled;
    public static boolean ultron2Enabled;
    public static boolean dinamicV3Enabled;
    public static boolean logDisabled;
    public static boolean relatedItemEnabled;
    public static boolean skuPromTipEnabled;
    public static boolean replenishmentRemindEnabled;
    public static boolean recommendAutoPlayEnabled;
    public static boolean adaptServiceEnabled;
    public static boolean enableFloatView;
    public static boolean showTitleDivider;

    public static boolean isShowTitleDivider() {
        return showTitleDivider;
    }
}
