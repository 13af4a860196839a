// Stand-in for the UC web core's extension client (com.uc.webview.export.extension.UCClient): told of the UC core's own page events; no UC core runs here.
package com.uc.webview.export.extension;

public class UCClient {
}
