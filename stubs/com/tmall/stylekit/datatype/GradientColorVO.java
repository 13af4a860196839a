// Stand-in for the style kit's gradient value (com.tmall.stylekit.datatype.GradientColorVO): a gradient's colours and its direction (VERTICAL runs top to bottom, any other type left to right), as the style parser fills it from a "gradient" style's "colors" and "type"
package com.tmall.stylekit.datatype;

public class GradientColorVO {
    public static final int VERTICAL = 1;

    public int[] colors;
    public int type;
}
