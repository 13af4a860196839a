// Stand-in for the UC web core's prompt answer (com.uc.webview.export.JsPromptResult): the platform's answer to a page's prompt.
package com.uc.webview.export;

public class JsPromptResult {
    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        this.result = result;
    }

    public void cancel() {
        result.cancel();
    }

    public void confirm() {
        result.confirm();
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
