// Stand-in for the style kit's paddings (com.tmall.stylekit.datatype.PaddingVO), as the style parser fills it from a style's JSON: each a size text
package com.tmall.stylekit.datatype;

public class PaddingVO {
    public String paddingLeft;
    public String paddingTop;
    public String paddingRight;
    public String paddingBottom;
}
