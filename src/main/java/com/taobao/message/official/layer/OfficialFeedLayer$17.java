/*
 * Dialog button callback that, on the positive button only, sends a template-ignore request for
 * one template id through MsgCenterRemoteBusiness. The owning layer and the id are fixed at
 * construction. On success it shows a short toast in the layer's context; on failure it calls the
 * layer's ShowResult with a fixed message.
 */
package com.taobao.message.official.layer;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import app.core.MainThreadScheduler2;

public class OfficialFeedLayer$17 implements TBMaterialDialog.SingleButtonCallback {
    public final OfficialFeedLayer outer;
    public final long val$templateId;

    public OfficialFeedLayer$17(OfficialFeedLayer feedLayer, long templateId) {
        this.outer = feedLayer;
        this.val$templateId = templateId;
    }

    @Override
    public void onClick(TBMaterialDialog dialog, DialogAction action) {
        // Any other action, such as the negative button, sends nothing.
        if (action == DialogAction.POSITIVE) {
            JSONObject params = new JSONObject();
            params.put("templateId", (Object) Long.valueOf(this.val$templateId));
            // observeOn moves both callbacks to the main thread, which the toast and ShowResult
            // need because they touch the UI.
            MsgCenterRemoteBusiness.requestRemote("mtop.taobao.alimp.bentley.template.ignore", "1.0", params.toJSONString()).observeOn(MainThreadScheduler2.mainThread()).subscribe(OfficialFeedLayer$17$$Lambda$1.lambdaFactory$(this), OfficialFeedLayer$17$$Lambda$2.lambdaFactory$(this));
        }
    }

    public static void _lambda$onClick$235(OfficialFeedLayer$17 callback, org.json.JSONObject result) throws Exception {
        // Duration 0 is Toast.LENGTH_SHORT, and the response body is ignored.
        Toast.makeText(callback.outer.mContext, "\u8bbe\u7f6e\u6210\u529f", 0).show();
    }

    public static void _lambda$onClick$236(OfficialFeedLayer$17 callback, Throwable e) throws Exception {
        callback.outer.ShowResult("\u8bbe\u7f6e\u5931\u8d25\u5566\uff01\u518d\u8bd5\u8bd5\u5427", null);
    }
}
