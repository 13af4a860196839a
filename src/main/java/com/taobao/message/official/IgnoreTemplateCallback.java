/*
 * Handles a dialog button press for one template: only the positive button sends a remote request
 * carrying the template id, and any other button does nothing. The reply is observed on the main
 * thread, so the toast and the layer's ShowResult run where UI calls are allowed, and the
 * subscription is added to the layer's disposables.
 */
package com.taobao.message.official;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.official.biz.ImRemoteBusiness;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import app.media.MainThreadScheduler;
import app.media.ResultConsumer;

public class IgnoreTemplateCallback implements TBMaterialDialog.SingleButtonCallback {
    public final OfficialFeedLayer layer;
    public final long templateId;

    public IgnoreTemplateCallback(OfficialFeedLayer layer, long templateId) {
        this.layer = layer;
        this.templateId = templateId;
    }

    @Override
    public void onClick(TBMaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
                JSONObject param = new JSONObject();
                // The id goes out as the JSON field templateId, for example {"templateId":42} for
                // template 42.
                param.put("templateId", templateId);
                layer.getDisposables(layer).add(ImRemoteBusiness.requestRemote(
                                "mtop.taobao.alimp.bentley.template.ignore",
                                "1.0",
                                param.toJSONString()).observeOn(MainThreadScheduler.get())
                                .subscribe(new ResultConsumer() {
                                    @Override
                                    public void accept(Object result) throws Exception {
                                        Toast.makeText(layer.getContext(layer), "设置成功", Toast.LENGTH_SHORT).show();
                                    }
                                }, new ResultConsumer() {
                                    @Override
                                    public void accept(Object throwable) throws Exception {
                                        // Every failure, whatever the throwable, shows the same
                                        // fixed message through the layer, with null as the second
                                        // argument.
                                        layer.ShowResult("设置失败啦！再试试吧", null);
                                    }
                                })
                );
        }
    }
}
