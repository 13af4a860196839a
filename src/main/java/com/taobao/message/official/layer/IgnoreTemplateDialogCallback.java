/*
 * Handles the button of a template dialog: a positive click sends this templateId to the remote
 * "mtop.taobao.alimp.bentley.template.ignore" API, version 1.0. IgnoreTemplateSuccessCallback and
 * IgnoreTemplateFailureCallback each keep this instance and call back into its static _lambda
 * methods. Those methods reach the shared OfficialFeedLayer through the layer field. When an
 * object is set in $ipChange, onClick hands the call to it and none of this runs.
 */
package com.taobao.message.official.layer;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import tb.SchedulerProvider;

public class IgnoreTemplateDialogCallback implements TBMaterialDialog.SingleButtonCallback {

    public static transient volatile IpChange $ipChange;
    public final OfficialFeedLayer layer;
    public final long templateId;

    public IgnoreTemplateDialogCallback(OfficialFeedLayer officialFeedLayer, long templateId) {
        this.layer = officialFeedLayer;
        this.templateId = templateId;
    }

    @Override // com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog.SingleButtonCallback
    public void onClick(TBMaterialDialog tBMaterialDialog, DialogAction dialogAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Lcom/taobao/uikit/extend/component/unify/Dialog/TBMaterialDialog;Lcom/taobao/uikit/extend/component/unify/Dialog/DialogAction;)V", new Object[]{this, tBMaterialDialog, dialogAction});
        } else if (dialogAction == DialogAction.POSITIVE) {
            // Any action other than POSITIVE does nothing. The request body holds a single field,
            // so a templateId of 42 gives {"templateId":42}.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("templateId", Long.valueOf(this.templateId));
            // The response is observed on the scheduler from SchedulerProvider.get(), so both
            // callbacks run there. Success shows a toast and any error calls layer.ShowResult.
            MsgCenterRemoteBusiness.requestRemote("mtop.taobao.alimp.bentley.template.ignore", "1.0", jSONObject.toJSONString()).observeOn(SchedulerProvider.get()).subscribe(IgnoreTemplateSuccessCallback.lambdaFactory$(this), IgnoreTemplateFailureCallback.lambdaFactory$(this));
        }
    }

    public static void _lambda$onClick$245(IgnoreTemplateDialogCallback dialogCallback, org.json.JSONObject jsonObject) throws Exception {
        // A duration of 0 equals Toast.LENGTH_SHORT, and the response body is not read.
        Toast.makeText(dialogCallback.layer.mContext, "\u8bbe\u7f6e\u6210\u529f", 0).show();
    }

    public static void _lambda$onClick$246(IgnoreTemplateDialogCallback dialogCallback, Throwable th) throws Exception {
        dialogCallback.layer.ShowResult("\u8bbe\u7f6e\u5931\u8d25\u5566\uff01\u518d\u8bd5\u8bd5\u5427", null);
    }
}
