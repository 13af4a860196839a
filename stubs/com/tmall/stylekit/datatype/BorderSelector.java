// Stand-in for the style kit's border colours per state (com.tmall.stylekit.datatype.BorderSelector), as the style parser fills it from a style's JSON: each a colour text
package com.tmall.stylekit.datatype;

public class BorderSelector {
    public String borderNormalColor;
    public String borderSelectedColor;
    public String borderHighlightedColor;
    public String borderDisabledColor;
}
