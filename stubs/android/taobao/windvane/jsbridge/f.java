// Stand-in for the web container's call context (android.taobao.windvane.jsbridge.f): the page view (a) that a JS call came from.
package android.taobao.windvane.jsbridge;

public class f {
    public Object a;
}
