// Stand-in for the style kit's margins (com.tmall.stylekit.datatype.MarginVO), as the style parser fills it from a style's JSON: each a size text
package com.tmall.stylekit.datatype;

public class MarginVO {
    public String marginLeft;
    public String marginTop;
    public String marginRight;
    public String marginBottom;
}
