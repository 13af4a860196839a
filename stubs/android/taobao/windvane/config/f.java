// Stand-in for the web container's common settings (android.taobao.windvane.config, short name f): the one set the
// container reads (commonConfig); o is whether pages use the platform's WebView, which is the only one here.
package android.taobao.windvane.config;

public class f {
    public static final f commonConfig = new f();

    public boolean o = true;

    /** Whether pages' JS APIs are checked against the url config; off until a remote config turns it on. */
    public boolean enableUrlConfigCheck;
}
