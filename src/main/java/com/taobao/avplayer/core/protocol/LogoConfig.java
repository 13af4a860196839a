/*
 * Reads logo placement settings once, in the constructor, from the "logo" object of a JSON config,
 * and exposes them through read-only getters. Sizes go through digitsOrZero, flags come from a
 * case-insensitive "true" match, strings come from toString, and locations come from
 * Float.valueOf, with -1 marking a location that was not read. Parsing runs in a fixed order and
 * an exception stops it, so fields after the failing key keep their defaults. Each getter first
 * hands the call to $ipChange when that field is set, and otherwise returns the stored value.
 */
package com.taobao.avplayer.core.protocol;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class LogoConfig {
    public static transient volatile IpChange $ipChange;
    private String logoUrl;
    private int normalWidth;
    private int normalHeight;
    private int fullWidth;
    private int fullHeight;
    private String normalOrientation;
    private String fullOrientation;
    /**
     * Locations hold -1 when the key is absent or parsing stopped before reaching them; any value
     * read, including a real -1, is stored as is.
     */
    private float normalLocationX;
    private float normalLocationY;
    private float fullLocationX;
    private float fullLocationY;
    private boolean fullScreenShow = false;
    private boolean normalScreenShow = false;
    private JSONObject json;

    public LogoConfig(JSONObject jsonObject) {
        // These are set before the try so that the -1 defaults hold even when parsing stops early;
        // the other fields keep the Java defaults of null, 0 and false.
        this.fullLocationX = -1;
        this.fullLocationY = -1;
        this.normalLocationX = -1;
        this.normalLocationY = -1;
        try {
            this.json = jsonObject;
            if (json != null) {
                Object logoObject = json.opt("logo");
                // If "logo" is missing or is not a JSONObject, nothing is read and every field
                // keeps its default.
                if (logoObject != null && logoObject instanceof JSONObject) {
                    // Only the toString form is compared, so a Boolean true and the string "TRUE"
                    // both give true, while a number such as 1 gives false.
                    Object show = ((JSONObject)logoObject).opt("fullScreenShow");
                    if (show == null)
                        this.fullScreenShow = false;
                    else
                        this.fullScreenShow = "true".equalsIgnoreCase(show.toString());
                    show = ((JSONObject)logoObject).opt("normalScreenShow");
                    if (show == null)
                        this.normalScreenShow = false;
                    else
                        this.normalScreenShow = "true".equalsIgnoreCase(show.toString());
                    Object url = ((JSONObject)logoObject).opt("logoUrl");
                    this.logoUrl = url==null ? null : url.toString();
                    Object width = ((JSONObject)logoObject).opt("normalWidth");
                    this.normalWidth = digitsOrZero(width);
                    Object height = ((JSONObject)logoObject).opt("normalHeight");
                    this.normalHeight = digitsOrZero(height);
                    width = ((JSONObject)logoObject).opt("fullWidth");
                    this.fullWidth = digitsOrZero(width);
                    height = ((JSONObject)logoObject).opt("fullHeight");
                    this.fullHeight = digitsOrZero(height);

                    Object orientation = ((JSONObject)logoObject).opt("normalOrientation");
                    this.normalOrientation = (orientation == null) ? null : orientation.toString();
                    orientation = ((JSONObject)logoObject).opt("fullOrientation");
                    this.fullOrientation = (orientation == null) ? null : orientation.toString();
                    Object locationx = ((JSONObject)logoObject).opt("normalLocationX");
                    // Float.valueOf throws NumberFormatException on text such as "abc", and the
                    // catch then ends parsing: with a bad normalLocationX the three later
                    // locations stay -1, while the flags, URL, sizes and orientations read earlier
                    // are kept. "1.5" gives 1.5f.
                    this.normalLocationX = locationx==null ? -1 : Float.valueOf(locationx.toString());
                    locationx = ((JSONObject)logoObject).opt("normalLocationY");
                    this.normalLocationY = locationx==null ? -1 : Float.valueOf(locationx.toString());
                    locationx = ((JSONObject)logoObject).opt("fullLocationX");
                    this.fullLocationX = locationx==null ? -1 : Float.valueOf(locationx.toString());
                    locationx = ((JSONObject)logoObject).opt("fullLocationY");
                    this.fullLocationY = locationx==null ? -1 : Float.valueOf(locationx.toString());
                }
            }
        }catch (Exception e){
            // malformed values stop parsing; fields parsed so far are kept
        }

    }

    /**
     * Returns the integer only for non-empty, digit-only text: "120" gives 120, while "-5",
     * "12.5", an empty string or null give 0. A digit string beyond the int range, such as
     * "99999999999", makes Integer.parseInt throw; the exception reaches the constructor's catch
     * and stops parsing.
     */
    private static int digitsOrZero(Object value) {
        String text = value == null ? null : value.toString();
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text) ? Integer.parseInt(text) : 0;
    }

    /**
     * When $ipChange is set, the call goes to its ipc$dispatch with a descriptor string and this
     * instance, and the result is cast to the return type; the other getters follow the same
     * pattern.
     */
    public String getLogoUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : logoUrl;
    }

    public int getNormalWidth() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue() : normalWidth;
    }

    public int getNormalHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue() : normalHeight;
    }

    public int getFullWidth() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue() : fullWidth;
    }

    public int getFullHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue() : fullHeight;
    }

    public String getNormalOrientation() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[]{this}) : normalOrientation;
    }

    public String getFullOrientation() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this}) : fullOrientation;
    }

    /**
     * Returns -1 when normalLocationX was absent or never reached, and such a -1 cannot be told
     * apart from a stored -1.
     */
    public float getNormalLocationX() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("h.()F", new Object[]{this})).floatValue() : normalLocationX;
    }

    public float getFullLocationX() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("i.()F", new Object[]{this})).floatValue() : fullLocationX;
    }

    public float getNormalLocationY() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("j.()F", new Object[]{this})).floatValue() : normalLocationY;
    }

    public float getFullLocationY() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("k.()F", new Object[]{this})).floatValue() : fullLocationY;
    }

    /**
     * False unless the normalScreenShow value read as "true" in any letter case.
     */
    public boolean isNormalScreenShow() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue() : normalScreenShow;
    }

    /**
     * Both flags are read before any value that can throw, so this reflects the config whenever a
     * "logo" object was present.
     */
    public boolean isFullScreenShow() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("m.()Z", new Object[]{this})).booleanValue() : fullScreenShow;
    }

}
