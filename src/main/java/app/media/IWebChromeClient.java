package app.media;

import android.webkit.ConsoleMessage;

/**
 * Told of a PHA page's title, console messages and load progress.
 */
public interface IWebChromeClient {

    void onTitleReceived(IWebView webView, String title);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onProgressChanged(IWebView webView, int progress);
}
