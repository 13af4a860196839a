/*
 * Maps attribute names, given as plain strings, to int codes. The codes are grouped into blocks
 * per kind of view, each block opened by a *_BASE constant. The static block fills the shared
 * attributes map once, when the class is initialized. getAttributeCode then looks a name up in
 * that map and falls back to T_UNKNOWN, so callers can switch on the returned code without
 * handling null.
 */
package app.core;

import java.util.HashMap;

public class ViewAttributes {

	/**
	 * The map is public and mutable. The static block registers every named attribute but none of
	 * the *_BASE constants, so a lookup by name never returns a block base unless other code adds
	 * one.
	 */
	public static final HashMap<String, Integer> attributes = new HashMap<>();

    /**
     * Returned by getAttributeCode for any name not in the map, including null, since HashMap
     * accepts a null key and simply finds no entry.
     */
    public static final int T_UNKNOWN = 0;

    /**
     * Attributes that apply to any view: visibility, background, size, padding, margin, border,
     * corner radius, gradient, alpha and alignment.
     */
    public static final int T_VIEW_BASE = 10001;
    public static final int T_VISIBLE = 10002;
    public static final int T_BACKGROUND_SELECTOR = 10003;
    public static final int T_BACKGROUND_COLOR = 10004;
    public static final int T_BACKGROUND_IMAGE = 10005;
    public static final int T_WIDTH = 10006;
    public static final int T_LAYOUT_WIDTH = 10007;
    public static final int T_HEIGHT = 10008;
    public static final int T_LAYOUT_HEIGHT = 10009;
    /**
     * padding and margin each have one code, and marginSpace is kept as a separate name with its
     * own code.
     */
    public static final int T_PADDING = 10010;
    public static final int T_MARGIN = 10011;
    public static final int T_MARGIN_SPACE = 10012;
    /**
     * Border width and color come as plain and Normal variants plus a selector, each with a
     * separate code.
     */
    public static final int T_BORDER_NORMAL_WIDTH = 10013;
    public static final int T_BORDER_WIDTH = 10014;
    public static final int T_BORDER_COLOR = 10015;
    public static final int T_BORDER_NORMAL_COLOR = 10016;
    public static final int T_BORDER_SELECTOR = 10017;
    public static final int T_CORNER_RADIUS = 10018;
    public static final int T_GRADIENT_BACKGROUND_COLOR = 10019;
    public static final int T_ALPHA = 10020;
    public static final int T_ALIGN = 10021;

    /**
     * Text attributes, from text content and icon font settings to colors, fonts, compound
     * drawables, line handling, shadow and ems.
     */
    public static final int T_TEXTVIEW_BASE = 10101;
    public static final int T_TEXT = 10102;
    public static final int T_ICON_FONT_CODE = 10103;
    public static final int T_TEXT_COLOR = 10104;
    public static final int T_ICONFONT_COLOR = 10105;
    public static final int T_FONT_COLOR_SELECTOR = 10106;
    public static final int T_TITLE_COLOR_SELECTOR = 10107;
    public static final int T_FONT_WEIGHT = 10108;
    public static final int T_FAMILY_NAME = 10109;
    public static final int T_ICONFONT_FAMILY_NAME = 10110;
    public static final int T_FONT_SIZE = 10111;
    public static final int T_ICONFONT_SIZE = 10112;
    public static final int T_FONT = 10113;
    /**
     * The four compound drawable positions each get their own code, one per side.
     */
    public static final int T_DRAWABLE_TOP = 10114;
    public static final int T_DRAWABLE_BOTTOM = 10115;
    public static final int T_DRAWABLE_LEFT = 10116;
    public static final int T_DRAWABLE_RIGHT = 10117;
    public static final int T_TRUNCATE_MODE = 10118;
    public static final int T_TEXT_ALIGNMENT = 10119;
    public static final int T_HINTTEXT    = 10120;
    public static final int T_HINTTEXT_COLOR    = 10121;
    public static final int T_LINES    = 10122;
    public static final int T_NUMBER_OF_LINES    = 10123;
    public static final int T_MAX_LINES    = 10124;
    public static final int T_MIN_LINES    = 10125;
    public static final int T_LINE_SPACING_EXTRA    = 10126;
    public static final int T_LINE_SPACING_MULTIPLIER    = 10127;
    public static final int T_SINGLE_LINE    = 10128;
    public static final int T_LINE_TYPE    = 10129;
    public static final int T_SHADOW   = 10130;
    public static final int T_EMS = 10131;
    public static final int T_BOLD_FONT_SIZE = 10132;

    /**
     * Image attributes: bounds, size limits, scale type, source, tint and content description.
     */
    public static final int T_IMAGEVIEW_BASE = 10201;
    public static final int T_ADJUST_VIEW_BOUNDS = 10202;
    public static final int T_MAX_HEIGHT = 10203;
    public static final int T_MAX_WIDTH = 10204;
    public static final int T_SCALE_TYPE = 10205;
    public static final int T_IMAGE_SOURCE = 10206;
    public static final int T_IMAGE = 10207;
    public static final int T_TINT = 10208;
    public static final int T_CONTENT_DESCRIPTION = 10209;
    public static final int T_MIN_HEIGHT = 10210;
    public static final int T_MIN_WIDTH = 10211;

    /**
     * Button block; it holds only the clickable flag.
     */
    public static final int T_BUTTON_BASE = 10301;
    public static final int T_CLICKABLE = 10302;

    /**
     * Edit text attributes such as password, capitalize and editable, plus the layout weight and
     * gravity codes.
     */
    public static final int T_EDITTEXT_BASE = 10351;
    public static final int T_LAYOUT_WEIGHT = 10352;    //用于描述当前 View 按比例分配剩余空间
    public static final int T_LAYOUT_GRAVITY = 10353;
    public static final int T_PASSWORD    = 10352;
    public static final int T_CAPITALIZE = 10353;
    public static final int T_EDITABLE = 10354;

    // LinearLayout
    public static final int T_LINEARLAYOUT_BASE = 10351;
    /**
     * Orientation is the one attribute listed under the linear layout block.
     */
    public static final int T_ORIENTATION = 10354;

    // RelativeLayout
    public static final int T_RELATIVELAYOUT_BASE = 10401;
    /**
     * Relative layout attributes for centering and for aligning to each edge of the parent.
     */
    public static final int T_LAYOUT_CENTER_HORIZONTAL = 10402;
    public static final int T_LAYOUT_CENTER_VERTICAL = 10403;
    public static final int T_LAYOUT_CENTER_IN_PARENT = 10404;
    public static final int T_LAYOUT_ALIGN_PARENT_TOP = 10405;
    public static final int T_LAYOUT_ALIGN_PARENT_BOTTOM = 10406;
    public static final int T_LAYOUT_ALIGN_PARENT_RIGHT = 10407;
    public static final int T_LAYOUT_ALIGN_PARENT_LEFT = 10408;

    /**
     * List view attributes covering cache color, dividers, fading edge, scroll bars, stacking,
     * scrolling cache and selector.
     */
    public static final int T_LISTVIEW_BASE = 10451;
    public static final int T_CACHE_COLOR_HINT = 10452;
    public static final int T_DIVIDER_HEIGHT = 10453;
    public static final int T_DIVIDER = 10454;
    public static final int T_FADING_EDGE = 10455;
    public static final int T_SCROLL_BARS = 10456;
    public static final int T_FAST_SCROLL_ENABLED = 10457;
    public static final int T_SCROLL_BAR_STYLE = 10458;
    public static final int T_STACK_FROM_BOTTOM = 10459;
    public static final int T_FADE_SCROLL_BARS = 10460;
    public static final int T_SCROLLING_CACHE = 10461;
    public static final int T_LIST_SELECTOR = 10462;

    static {
        // Keys are the exact, case-sensitive names looked up later, so a name spelled differently,
        // such as fontsize instead of fontSize, resolves to T_UNKNOWN.
        attributes.put("visible", T_VISIBLE);
        attributes.put("backgroundSelector", T_BACKGROUND_SELECTOR);
        attributes.put("backgroundColor", T_BACKGROUND_COLOR);
        attributes.put("backgroundImage", T_BACKGROUND_IMAGE);
        attributes.put("width", T_WIDTH);
        attributes.put("layoutWidth", T_LAYOUT_WIDTH);
        attributes.put("height", T_HEIGHT);
        attributes.put("layoutHeight", T_LAYOUT_HEIGHT);
        attributes.put("padding", T_PADDING);
        attributes.put("margin", T_MARGIN);
        attributes.put("marginSpace", T_MARGIN_SPACE);
        attributes.put("borderNormalWidth", T_BORDER_NORMAL_WIDTH);
        attributes.put("borderWidth", T_BORDER_WIDTH);
        attributes.put("borderColor", T_BORDER_COLOR);
        attributes.put("borderNormalColor", T_BORDER_NORMAL_COLOR);
        attributes.put("borderSelector", T_BORDER_SELECTOR);
        attributes.put("cornerRadius", T_CORNER_RADIUS);
        // The key for T_GRADIENT_BACKGROUND_COLOR is gradientViewBackgroundColor, not a name built
        // from the constant, so lookups must use this exact string.
        attributes.put("gradientViewBackgroundColor", T_GRADIENT_BACKGROUND_COLOR);
        attributes.put("alpha", T_ALPHA);
        attributes.put("align", T_ALIGN);
        attributes.put("text", T_TEXT);
        attributes.put("iconFontCode", T_ICON_FONT_CODE);
        attributes.put("textColor", T_TEXT_COLOR);
        attributes.put("iconFontColor", T_ICONFONT_COLOR);
        attributes.put("fontColorSelector", T_FONT_COLOR_SELECTOR);
        attributes.put("titleColorSelector", T_TITLE_COLOR_SELECTOR);
        attributes.put("fontWeight", T_FONT_WEIGHT);
        attributes.put("familyName", T_FAMILY_NAME);
        attributes.put("iconFontFamilyName", T_ICONFONT_FAMILY_NAME);
        attributes.put("fontSize", T_FONT_SIZE);
        attributes.put("iconFontSize", T_ICONFONT_SIZE);
        attributes.put("font", T_FONT);
        attributes.put("drawableTop", T_DRAWABLE_TOP);
        attributes.put("drawableBottom", T_DRAWABLE_BOTTOM);
        attributes.put("drawableLeft", T_DRAWABLE_LEFT);
        attributes.put("drawableRight", T_DRAWABLE_RIGHT);
        attributes.put("truncateMode", T_TRUNCATE_MODE);
        attributes.put("textAlignment", T_TEXT_ALIGNMENT);
        attributes.put("hintText", T_HINTTEXT);
        attributes.put("hintTextColor", T_HINTTEXT_COLOR);
        // lines, numberOfLines, maxLines and minLines are separate keys with separate codes, so
        // whoever reads the codes must handle each one on its own.
        attributes.put("lines", T_LINES);
        attributes.put("numberOfLines", T_NUMBER_OF_LINES);
        attributes.put("maxLines", T_MAX_LINES);
        attributes.put("minLines", T_MIN_LINES);
        attributes.put("lineSpacingExtra", T_LINE_SPACING_EXTRA);
        attributes.put("lineSpacingMultiplier", T_LINE_SPACING_MULTIPLIER);
        attributes.put("singleLine", T_SINGLE_LINE);
        attributes.put("lineType", T_LINE_TYPE);
        attributes.put("shadow", T_SHADOW);
        attributes.put("ems", T_EMS);
        attributes.put("boldFontSize", T_BOLD_FONT_SIZE);
        // Image size limits are registered max first, then min, but the order has no effect
        // because the map is keyed by name.
        attributes.put("adjustViewBounds", T_ADJUST_VIEW_BOUNDS);
        attributes.put("maxHeight", T_MAX_HEIGHT);
        attributes.put("maxWidth", T_MAX_WIDTH);
        attributes.put("minHeight", T_MIN_HEIGHT);
        attributes.put("minWidth", T_MIN_WIDTH);
        attributes.put("scaleType", T_SCALE_TYPE);
        attributes.put("imageSource", T_IMAGE_SOURCE);
        attributes.put("image", T_IMAGE);
        attributes.put("tint", T_TINT);
        attributes.put("contentDescription", T_CONTENT_DESCRIPTION);
        attributes.put("clickable", T_CLICKABLE);
        attributes.put("password", T_PASSWORD);
        attributes.put("capitalize", T_CAPITALIZE);
        attributes.put("editable", T_EDITABLE);
        attributes.put("layoutWeight", T_LAYOUT_WEIGHT);
        attributes.put("layoutGravity", T_LAYOUT_GRAVITY);
        // orientation is the only linear layout key; the relative layout keys follow it.
        attributes.put("orientation", T_ORIENTATION);
        attributes.put("layoutCenterHorizontal", T_LAYOUT_CENTER_HORIZONTAL);
        attributes.put("layoutCenterVertical", T_LAYOUT_CENTER_VERTICAL);
        attributes.put("layoutCenterInParent", T_LAYOUT_CENTER_IN_PARENT);
        attributes.put("layoutAlignParentTop", T_LAYOUT_ALIGN_PARENT_TOP);
        attributes.put("layoutAlignParentBottom", T_LAYOUT_ALIGN_PARENT_BOTTOM);
        attributes.put("layoutAlignParentRight", T_LAYOUT_ALIGN_PARENT_RIGHT);
        attributes.put("layoutAlignParentLeft", T_LAYOUT_ALIGN_PARENT_LEFT);
        attributes.put("cacheColorHint", T_CACHE_COLOR_HINT);
        attributes.put("dividerHeight", T_DIVIDER_HEIGHT);
        attributes.put("divider", T_DIVIDER);
        attributes.put("fadingEdge", T_FADING_EDGE);
        // scrollbars, scrollbarStyle and fadeScrollbars use a lowercase b, unlike the constant
        // names, so lookups must match that spelling.
        attributes.put("scrollbars", T_SCROLL_BARS);
        attributes.put("fastScrollEnabled", T_FAST_SCROLL_ENABLED);
        attributes.put("scrollbarStyle", T_SCROLL_BAR_STYLE);
        attributes.put("stackFromBottom", T_STACK_FROM_BOTTOM);
        attributes.put("fadeScrollbars", T_FADE_SCROLL_BARS);
        attributes.put("scrollingCache", T_SCROLLING_CACHE);
        attributes.put("listSelector", T_LIST_SELECTOR);
    }

    /**
     * 获得指定属性名称的属性代码
     *
     * @param attributeName 属性名称
     * @return 属性名称对应的属性代码，未知时返回 T_UNKNOWN
     */
    public static int getAttributeCode(String attributeName) {

        // For example, getAttributeCode("fontSize") finds T_FONT_SIZE and returns 10111, while
        // getAttributeCode("FontSize") finds nothing and returns 0.
        Integer code = attributes.get(attributeName);
        // The null check is needed because the map returns null for a missing key, and unboxing
        // that null straight into int would throw a NullPointerException.
        return code != null ? code : T_UNKNOWN;
    }

}
