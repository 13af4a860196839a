// Stand-in for the web container's url rewriter registry (android.taobao.windvane.webview, short name e): the rewriter
// pages are loaded through, null while none is registered (PHA's start registers one).
package android.taobao.windvane.webview;

public class e {
    private static volatile f rewriter;

    public static void a(f urlRewriter) {
        rewriter = urlRewriter;
    }

    public static f a() {
        return rewriter;
    }
}
