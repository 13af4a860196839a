/*
 * Click handler for the detail screen's start control. It builds a parameter Bundle from the
 * activity's launch extras and state, then either confirms closing an already opened feature or
 * requests opening it. The activity's extras supply module, action and token, which pass unchanged
 * to whichever call is made.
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

public final class BioDetailStartClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;

    public BioDetailStartClickListener(BioDetailActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The extras must hold an InitParams bundle, because bizId, tbsid and userId are read
            // from it without a null check.
            Bundle verifyData = BioDetailActivity.getExtras(this.activity).getBundle("InitParams");
            String module = BioDetailActivity.getExtras(this.activity).getString("module");
            String action = BioDetailActivity.getExtras(this.activity).getString("action");
            String token = BioDetailActivity.getExtras(this.activity).getString("token");
            Bundle params = new Bundle();
            params.putString("sceneId", BioDetailActivity.getSceneId(this.activity));
            params.putString("bizId", verifyData.getString("bizId"));
            params.putString("tbsid", verifyData.getString("tbsid"));
            params.putString("productType", BioDetailActivity.getProductType(this.activity));
            // FACELOGIN products, compared ignoring case, add slider status and bio meta info.
            // Other products add secData only when InitParams carries a non-empty userId, and
            // otherwise send no extra field.
            if ("FACELOGIN".equalsIgnoreCase(BioDetailActivity.getProductId(this.activity))) {
                params.putString("sliderStatus", BioDetailActivity.getSliderStatus(this.activity));
                params.putString("bioMetaInfo", EnvInfoUtil.getBioMetaInfo());
            } else if (!TextUtils.isEmpty(verifyData.getString("userId"))) {
                params.putString("secData", GlobalAuthenticatorManager.getInstance(MicroModuleContext.getInstance().getContext()).getSecData(verifyData.getString("userId")));
            }
            // The current opened state picks the branch: opened leads to confirmClose, not opened
            // leads to a request with operation "open". Each click makes exactly one of these
            // calls.
            if (BioDetailActivity.isOpened(this.activity)) {
                VerifyLogCat.d(BioDetailActivity.getLogTag(), "进行关闭");
                BioDetailActivity.confirmClose(this.activity, token, module, action, params);
                return;
            }
            // The same params bundle built above is used here, so both branches send identical
            // fields.
            BioDetailActivity.requestOperation(this.activity, "open", token, module, action, params);
            return;
        }
        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
    }
}
