/*
 * Adapts a UC engine JsPromptResult to the IJsPromptResult interface, so prompt handlers written
 * against that interface can answer a UC prompt. Each method first checks the static $ipChange
 * hook and, when it is set, passes the call to the hook instead. Otherwise it forwards to the
 * wrapped result.
 */
package com.alipay.android.msp.ui.webview.uc;

import com.alipay.android.msp.ui.webview.web.IJsPromptResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.JsPromptResult;

public class UCJsPromptResult implements IJsPromptResult {
    public static transient volatile IpChange $ipChange;
    private JsPromptResult jsPromptResult;

    /**
     * Null is accepted here; the three answer methods then do nothing, because each checks the
     * wrapped result before forwarding.
     */
    public UCJsPromptResult(JsPromptResult jsPromptResult) {
        this.jsPromptResult = jsPromptResult;
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        } else  if(jsPromptResult!=null){
            jsPromptResult.cancel();
        }
    }

    @Override
    public void confirm() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("confirm.()V", new Object[]{this});
        } else  if(jsPromptResult!=null){
            jsPromptResult.confirm();
        }
    }

    @Override
    public void confirm(String result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook gets the receiver first and then the prompt answer, matching the order in
            // the signature string.
            ipChange.ipc$dispatch("confirm.(Ljava/lang/String;)V", new Object[]{this, result});
        } else  if(jsPromptResult!=null){
            jsPromptResult.confirm(result);
        }
    }
}
