// Stand-in for the web container's global settings under their short name (android.taobao.windvane.config.a): c, the web core's mode the app asks for.
package android.taobao.windvane.config;

public class a_2 {
    public static String c;
}
