// Stand-in for the web container's url rewriter (android.taobao.windvane.webview, short name f): gives the url a page is loaded from in place of the one asked for.
package android.taobao.windvane.webview;

public interface f {
    String a(String url);
}
