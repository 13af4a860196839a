package app.media;

/**
 * The web container's rewriter of the URLs pages are loaded from, as PHA registers it: pages
 * load from the URL asked for.
 */
public class WindVaneWebViewAdapter implements android.taobao.windvane.webview.f {

    @Override
    public String a(String url) {
        return url;
    }
}
