// Stand-in for the browser module's error result (com.taobao.homeai.browser.utils.ErrorResult): a JS-call result whose "ret" is the error's code.
package com.taobao.homeai.browser.utils;

import android.taobao.windvane.jsbridge.m;

public class ErrorResult extends m {
    public ErrorResult(String code) {
        a("ret", code);
    }
}
