// Stand-in for the web container's call context (android.taobao.windvane.jsbridge.f): the page view (a) that a JS call came from, the plugin (d) and method (e) it names and its JSON params (f).
package android.taobao.windvane.jsbridge;

public class f {
    public Object a;
    public String d;
    public String e;
    public String f;
}
