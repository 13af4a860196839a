/*
 * A HybridWebChromeClient that copies WebView page-load progress onto an optional ProgressBar,
 * hides the bar when progress reaches 100, and then hands the update to the parent class. The bar
 * is given once in the constructor and is never replaced, so a null bar leaves only the parent
 * behaviour. When the $ipChange hook is set, onProgressChanged goes to it instead. ipc$super and
 * super$onProgressChanged let that hook reach the parent implementation by its signature string.
 */
package com.alibaba.mobileim.filetransfer.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wangxin.inflater.h5.view.HybridWebChromeClient;

public class CustomWebChromeClient extends HybridWebChromeClient {

    public static transient volatile IpChange $ipChange;

    private ProgressBar progressbar;

    public CustomWebChromeClient(Activity activity,ProgressBar progressbar) {
        super(activity);
        this.progressbar = progressbar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        IpChange $ipChange = CustomWebChromeClient.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onProgressChanged.(Landroid/webkit/WebView;I)V", new Object[]{this, view, new Integer(newProgress)});
            return;
        }
        if(null != progressbar){
            progressbar.setProgress(newProgress);
            // Only an exact 100 hides the bar, and nothing in this class makes it visible again,
            // so a later page load draws into a hidden bar unless the caller shows it.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    public static Object ipc$super(CustomWebChromeClient client, String methodSignature, Object... args) throws InstantReloadException {
        // The switch matches on the signature string's hashCode. Any signature that does not match
        // throws InstantReloadException, which names the signature, its hash and this class.
        switch (methodSignature.hashCode()) {
            case 384496945:
                client.super$onProgressChanged((WebView) args[0], ((Number) args[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/alibaba/mobileim/filetransfer/utils/CustomWebChromeClient"));
        }
    }

    private void super$onProgressChanged(WebView view,int newProgress) {
        super.onProgressChanged(view,newProgress);
    }

}
