/*
 * Handles the reply to a remote request made for a publish controller. onSuccess decodes the
 * response bytes as JSON and walks three nested objects ("data", then "2019072201", then "data"),
 * stopping quietly if any level is absent. From the innermost object it reads the "data" array and
 * the "insertPos" number under "extra", then checks the outer controller's listener. onError and
 * onSystemError only forward to the patch dispatcher when one is installed. Every method first
 * checks the shared static $ipChange and, if it is set, passes its arguments there instead of
 * running its own body.
 */
package com.taobao.homeai.liquid_ext.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class BasePublishController$1 implements IRemoteBaseListener {
    /**
     * When non-null, each method hands its name signature and boxed arguments to this dispatcher
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Outer controller; its listener is read through the static BasePublishController.getListener
     * accessor.
     */
    public final BasePublishController this$0;

    public BasePublishController$1(BasePublishController basePublishController) {
        this.this$0 = basePublishController;
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            int i2 = i;
            MtopResponse mtopResponse2 = mtopResponse;
            BaseOutDo baseOutDo2 = baseOutDo;
            Object obj2 = obj;
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i2), mtopResponse2, baseOutDo2, obj2});
            return;
        }
        // Decodes the bytes with the platform default charset. A missing "data", "2019072201"
        // or innermost "data" object ends the callback at the null check below.
        JSONObject jSONObject3 = JSONObject.parseObject(new String(mtopResponse.getBytedata())).getJSONObject("data");
        JSONObject jSONObject4 = jSONObject3 != null ? jSONObject3.getJSONObject("2019072201") : null;
        JSONObject jSONObject = jSONObject4 != null ? jSONObject4.getJSONObject("data") : null;
        if (jSONObject == null) {
            return;
        }
        JSONArray jSONArray = jSONObject.getJSONArray("data");
        JSONObject jSONObject2 = jSONObject.getJSONObject("extra");
        // insertPos falls back to 0 when "extra" is absent; fastjson's getIntValue also yields 0
        // when the key itself is missing.
        int intValue = jSONObject2 != null ? jSONObject2.getIntValue("insertPos") : 0;
        // The listener branch needs all three: a listener, a present array, and at least one
        // element, so a null array or [] skips it.
        if (BasePublishController.getListener(this.this$0) != null && jSONArray != null && !jSONArray.isEmpty()) {
            BasePublishController.getListener(this.this$0);
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            int i2 = i;
            MtopResponse mtopResponse2 = mtopResponse;
            Object obj2 = obj;
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i2), mtopResponse2, obj2});
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            int i2 = i;
            MtopResponse mtopResponse2 = mtopResponse;
            Object obj2 = obj;
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i2), mtopResponse2, obj2});
        }
    }
}
