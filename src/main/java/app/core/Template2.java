/*
 * Holds a template type, with constants for weex, native and dinamic.
 */
package app.core;

public class Template2 {
    public static final String TMEPLATE_WEEX = "weex";
    public static final String TMEPLATE_NATIVE = "native";
    public static final String TMEPLATE_DINAMIC = "dinamic";


    public String type;
}
