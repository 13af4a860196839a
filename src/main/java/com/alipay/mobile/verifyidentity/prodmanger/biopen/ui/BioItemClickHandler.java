/*
 * Handles a toggle on one row of the biometric product list. It looks up the row's BioMenuData by
 * position, builds a Bundle of request parameters from the row and from environment info, and asks
 * the activity to open or close the product. A request is sent only when the requested state
 * differs from the row's current sliderStatus, so a repeated toggle in the same direction does
 * nothing.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.info.EnvInfoUtil;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.adapter.BioListAdapter;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.data.BioMenuData;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioItemClickHandler implements BioListAdapter.OnProdItemClickListener {
    public static transient volatile IpChange $ipChange;

    public final BioListActivity activity;

    public BioItemClickHandler(BioListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onProdItemClick(int position, boolean isOpen) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(position), new Boolean(isOpen)});
            return;
        }
        // A null menu list ends the call. The position must be within the list, because get is
        // called without a bounds check.
        if (BioListActivity.getMenuList(activity) == null) {
            return;
        }

        BioMenuData bioMenuData = BioListActivity.getMenuList(activity).get(position);
        if (bioMenuData == null) {
            return;
        }

        String module = bioMenuData.module;
        Bundle params = new Bundle();
        // The extInfo entries are copied first so that the fixed keys written afterwards, such as
        // productId, sceneId, module and forbidUI, replace any extInfo entry that has the same
        // name.
        if (bioMenuData.extInfo != null) {
            for (String key : bioMenuData.extInfo.keySet()) {
                params.putString(key, bioMenuData.extInfo.get(key));
            }
        }
        params.putString("productId", bioMenuData.productId);
        params.putString("sceneId", bioMenuData.sceneId);
        params.putString("module", module);
        params.putString("forbidUI", "true");
        params.putString("productType", bioMenuData.productType);
        params.putString("bioMetaInfo", EnvInfoUtil.getBioMetaInfo());
        params.putString("secData", EnvInfoUtil.getFpSecdata());
        // For example, isOpen true with sliderStatus close calls openProduct. isOpen true with
        // sliderStatus open, or with any other status value, sends nothing.
        if (isOpen) {
            if ("close".equals(bioMenuData.sliderStatus)) {
                BioListActivity.openProduct(activity, position, module, params);
            }
        } else {
            if ("open".equals(bioMenuData.sliderStatus)) {
                BioListActivity.closeProduct(activity, position, module, bioMenuData.productId, params);
            }
        }
    }
}
