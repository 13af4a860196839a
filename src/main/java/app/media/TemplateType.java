/*
 * Holds a template type string, alongside three constant names for the type values it can take.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateType {
    public static transient volatile IpChange $ipChange;
    public static final String TMEPLATE_DINAMIC = "dinamic";
    public static final String TMEPLATE_NATIVE = "native";
    public static final String TMEPLATE_WEEX = "weex";
    public String type;
}
