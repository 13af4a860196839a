/*
 * Assembles a module configuration JSON document from fixed text fragments. buildConfig starts
 * with a header that opens a groups array, appends one group object per module enabled in the
 * given params, separating them with commas, and closes the array. Each group fragment carries
 * display fields and usually a modules list, which ModuleGroup.fromJson turns into panels keyed by
 * type.
 */
package app.media;

import com.taobao.taopai.business.common.model.TaopaiParams;

public class ModuleConfig {

    /**
     * Opens the document and its groups array; buildConfig compares against this to tell whether
     * any group has been added yet.
     */
    public static final String MODULE_CONFIG_HEADER = " {\"biz\":\"default\",  \"groups\":[";
    public static final String MODULE_CONFIG_END = "]}";

    /**
     * Each fragment is one group object with no trailing comma; buildConfig inserts the
     * separators.
     */
    public static final String MODULE_CUT =
            "     {" +
            "       \"name\":\"剪裁\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_cut\"," +
            "       \"group\":\"Cut\"," +
            "       \"modules\":[" +
                    "         {" +
                    "\n           \"name\":\"cut-panel\"," +
                    "           \"type\":\"Panel\"" +
                    "         }" +
                    "       ]" +
            "     }";

    public static final String MODULE_MUSIC =
            "     {" +
            "       \"name\":\"音乐\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_music\"," +
            "       \"group\":\"Music\"," +
            "       \"modules\":[" +
                    "\n         {" +
                    "\n           \"name\":\"music-panel\"," +
                    "           \"type\":\"Panel\"" +
                    "         }" +
                    "       ]" +
            "     }";

    /**
     * The only group with two modules, so its panel map gets both a Panel and an Overlay entry.
     */
    public static final String MODULE_LABEL =
            "     {" +
            "       \"name\":\"字幕\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_font\"," +
            "       \"group\":\"Label\"," +
            "       \"modules\":[" +
                    "         {" +
                    "           \"name\":\"label-panel\"," +
                    "           \"type\":\"Panel\"" +
                    "         }," +
                    "         {" +
                    "           \"name\":\"label-overlay\"," +
                    "           \"type\":\"Overlay\"" +
                    "         }" +
                    "       ]" +
            "     }";

    public static final String MODULE_EFFECT =
            "     {" +
                    "        \"name\":\"特效\"," +
                    "       \"category\":\"bottomToolSet\"," +
                    "       \"showType\":\"PopupSqueeze\"," +
                    "       \"icon\":\"@resid:icon_edittool_effect\"," +
                    "       \"group\":\"Effect\"," +
                    "       \"modules\":[" +
                    "         {" +
                    "           \"name\":\"effect-panel\"," +
                    "           \"type\":\"Panel\"" +
                    "         }" +
                    "       ]" +
                    "     }";

    public static final String MODULE_FILTER =
            "     {" +
            "       \"name\":\"滤镜\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"PopupSqueeze\"," +
            "       \"icon\":\"@resid:icon_edittool_filter\"," +
            "       \"group\":\"Filter\"," +
            "       \"modules\":[" +
                    "         {" +
                    "           \"name\":\"filter-panel\"," +
                    "           \"type\":\"Panel\"" +
                    "         }" +
                    "       ]" +
            "     }";

    /**
     * Has no modules array; it names a page to open, so its parsed group has no panels.
     */
    public static final String MODULE_COVER =
            "     {" +
            "        \"name\":\"封面\"," +
            "       \"category\":\"bottomToolSet\"," +
            "       \"showType\":\"OpenPage\"," +
            "       \"openPageName\":\"SelectCover\"," +
            "       \"icon\":\"@resid:icon_edittool_cover\"," +
            "       \"group\":\"Cover\"" +
            "     }";

    /**
     * Order is fixed: filter, cut, music, label, effect, cover. params must be non-null. If
     * nothing is enabled the result is the header plus the end, an empty groups array.
     */
    public static final String buildConfig(TaopaiParams params) {
        String ret = MODULE_CONFIG_HEADER;
        // 默认模块，滤镜
        if (params.hasFeatureBit(2048)) {
            ret += MODULE_FILTER;
        }
        // 默认模块，剪切
        if (params.hasFeatureBit(4096)) {
            // ret still equals the header only before the first group, since every fragment is
            // non-empty; e.g. with filter off and cut on, cut is added with no leading comma.
            if (!MODULE_CONFIG_HEADER.equals(ret)) {
                ret += ",";
            }
            ret += MODULE_CUT;
        }
        // 默认模块，音乐
        if (!params.isMusicOff()) {
            if (!MODULE_CONFIG_HEADER.equals(ret)) {
                ret += ",";
            }
            ret += MODULE_MUSIC;
        }
        // 默认模块，字幕
        if (!params.isSubtitleOff()) {
            if (!MODULE_CONFIG_HEADER.equals(ret)) {
                ret += ",";
            }
            ret += MODULE_LABEL;
        }
        // Effect follows the same separator rule as the groups before it.
        if (!params.isVideoEffectOff()){
            if (!MODULE_CONFIG_HEADER.equals(ret)) {
                ret += ",";
            }
            ret += MODULE_EFFECT;
        }
        // 默认模块，封面
        if (params.hasFeatureBit(8192) && params.bizScene != null && !params.bizScene.equals("tb_message_bc")
                && !params.bizScene.equals("tb_message_cc") && !params.bizScene.equals("tb_right_guard")) {
            if (!MODULE_CONFIG_HEADER.equals(ret)) {
                ret += ",";
            }
            ret += MODULE_COVER;
        }
        // Closes the array and the object opened by the header.
        ret += MODULE_CONFIG_END;
        return ret;
    }
}
