// Stand-in for the UC web core's download listener (com.uc.webview.export.DownloadListener): the platform's, told of a link the page downloads.
package com.uc.webview.export;

public interface DownloadListener extends android.webkit.DownloadListener {
}
