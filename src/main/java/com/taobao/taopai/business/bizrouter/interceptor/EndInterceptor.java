/*
 * Runs on any move to the end page and hands the current parameters to an upload manager. It reads
 * TaopaiParams from the controller manager bound to the activity and creates an MUPManager for the
 * activity's class. When a manager is created, it sets that manager's upload parameters with share
 * info built from the same params.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.TPControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.MUPManager;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.share.model.ShareVideoInfoBuilder;

/**
 * from "?" matches any source page, so InterceptorRegistry stores this under the key "?end".
 */
@PathCondition(from = "?", to = "end")
public class EndInterceptor implements Interceptor {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.taopai.business.bizrouter.interceptor.Interceptor
    public InterceptResult intercept(Activity activity, Bundle data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InterceptResult) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;)Lcom/taobao/taopai/business/bizrouter/interceptor/c;", new Object[]{this, activity, data});
        }
        TaopaiParams params = TPControllerManager.getInstance(activity).getParams();
        final MUPManager manager = MUPManager.create(params, activity.getClass(), activity, null);
        if (manager == null) {
            return new InterceptResult(false, false);
        }
        ShareVideoInfo info = buildShareInfo(params);
        info.uploadCover = false;
        manager.setUploadParams(params, info, null);
        // Both return paths report not handled and do not stop the chain, so dispatch goes on to
        // the other keys and this interceptor never makes it return true.
        return new InterceptResult(false, false);
    }

    private ShareVideoInfo buildShareInfo(TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShareVideoInfo) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Lcom/taobao/taopai/business/share/model/ShareVideoInfo;", new Object[]{this, params});
        }
        // Title and content carry the same text; for example, bizType "x" gives "from
        // sync_publish,bizType=x".
        String title = "from sync_publish,bizType=" + params.bizType;
        return new ShareVideoInfoBuilder().fromParams(params).setTitle(title).setContent((CharSequence) title).build();
    }
}
