/*
 * Takes over the move from record to preview. Unless a config switch is set and the params are of
 * the onion biz type, it gives the media provider request code 2001, the bundle as extras and a
 * fixed preview URL. It then advances the controller's link.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.TPControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.TaopaiConfig;

import app.media.ProviderFacade;

@PathCondition(from = "record", to = "preview")
public class RecordToPreviewInterceptor implements Interceptor {
    public static transient volatile IpChange $ipChange;

    @Override
    public InterceptResult intercept(Activity activity, Bundle data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InterceptResult) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;)Lcom/taobao/taopai/business/bizrouter/interceptor/c;", new Object[]{this, activity, data});
        }
        TaopaiParams params = (TaopaiParams) data.getSerializable("taopai_enter_param");
        // Both conditions must hold to fall back. The result is then neither handled nor stopping,
        // so the remaining keys still run.
        if (TaopaiConfig.getNewEditDegrade() && params.isOnionBizType()) {
            return new InterceptResult(false, false);
        }
        ProviderFacade.getProvider(activity).withRequestCode(2001).withExtras(data).withUrl("http://h5.m.taobao.com/taopai/social_preview_old.html");
        TPControllerManager.getInstance(activity).advanceLink();
        // Handled and stopping, so dispatch returns true and skips the "?preview" and "record?"
        // keys.
        return new InterceptResult(true, true);
    }
}
