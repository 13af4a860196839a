// Stand-in for the style kit's background colours per state (com.tmall.stylekit.datatype.BackgroundColorSelector), as the style parser fills it from a style's JSON: each a colour text
package com.tmall.stylekit.datatype;

public class BackgroundColorSelector {
    public String backgroundNormalColor;
    public String backgroundSelectedColor;
    public String backgroundHighlightedColor;
    public String backgroundDisabledColor;
}
