/*
 * Holds two mutable static style identifiers, one for a light comma style and one for a dark one.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public final class CommaStyleIds
{

    public static transient volatile IpChange $ipChange;
    public static String lightCommaStyleId = "1001_light_comma";
    public static String darkCommaStyleId = "1002_dark_comma";

}
