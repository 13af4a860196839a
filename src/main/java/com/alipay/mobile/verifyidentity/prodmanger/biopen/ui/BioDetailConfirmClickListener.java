/*
 * Handles a tap on the detail screen's confirm button by building a request bundle from the
 * activity's launch extras and state. If the feature is already open it asks to close it;
 * otherwise it requests an open operation. The activity's getters supply the scene, product type,
 * product id and slider status, and the extras supply the token, module, action and the nested
 * InitParams bundle.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.info.EnvInfoUtil;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioDetailConfirmClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioDetailActivity activity;

    public BioDetailConfirmClickListener(BioDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // InitParams must be present in the extras, because initParams is read below without a
        // null check.
        Bundle initParams = BioDetailActivity.getExtras(this.activity).getBundle("InitParams");
        String module = BioDetailActivity.getExtras(this.activity).getString("module");
        String token = BioDetailActivity.getExtras(this.activity).getString("token");
        String action = BioDetailActivity.getExtras(this.activity).getString("action");
        Bundle requestParams = new Bundle();
        requestParams.putString("sceneId", BioDetailActivity.getSceneId(this.activity));
        requestParams.putString("bizId", initParams.getString("bizId"));
        requestParams.putString("tbsid", initParams.getString("tbsid"));
        requestParams.putString("productType", BioDetailActivity.getProductType(this.activity));
        // Face login sends the slider status and the environment's bio metadata. Other products
        // send secData from the authenticator manager, and only when InitParams holds a non-empty
        // userId; otherwise neither key is added.
        if ("FACELOGIN".equalsIgnoreCase(BioDetailActivity.getProductId(this.activity))) {
            requestParams.putString("sliderStatus", BioDetailActivity.getSliderStatus(this.activity));
            requestParams.putString("bioMetaInfo", EnvInfoUtil.getBioMetaInfo());
        } else if (!TextUtils.isEmpty(initParams.getString("userId"))) {
            requestParams.putString("secData", GlobalAuthenticatorManager.getInstance(MicroModuleContext.getInstance().getContext()).getSecData(initParams.getString("userId")));
        }
        // An open feature goes through confirmClose with the same arguments. A closed one calls
        // requestOperation with the literal operation name open.
        if (BioDetailActivity.isOpened(this.activity)) {
            VerifyLogCat.d(BioDetailActivity.getLogTag(), "进行关闭");
            BioDetailActivity.confirmClose(this.activity, token, module, action, requestParams);
            return;
        }
        BioDetailActivity.requestOperation(this.activity, "open", token, module, action, requestParams);
    }
}
