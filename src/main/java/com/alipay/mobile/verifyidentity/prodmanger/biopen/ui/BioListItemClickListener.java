/*
 * Handles a toggle on a list row. It looks up the row's menu entry and builds a Bundle from the
 * entry's extInfo plus fixed product, scene, module and device fields. It calls the activity's
 * open or close path only when the requested state differs from the row's current slider status.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.os.Bundle;

import com.alipay.mobile.verifyidentity.info.EnvInfoUtil;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.adapter.BioListAdapter;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.data.BioMenuData;

public final class BioListItemClickListener implements BioListAdapter.OnProdItemClickListener {
    public final BioListActivity activity;

    public BioListItemClickListener(BioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProdItemClick(int position, boolean status) {
    	// If the menu list is not loaded yet, there is nothing to act on, so the click is ignored.
    	if (BioListActivity.getMenuList(activity) == null) {
            return;
        }
        BioMenuData tmp = BioListActivity.getMenuList(activity).get(position);
        // A null entry at this position is ignored the same way.
        if (tmp == null) {
            return;
        }
        String moduleName = tmp.module;
        Bundle newExtInfo = new Bundle();
        // The extInfo entries are copied first so the fixed keys below overwrite any clash. For
        // example, an extInfo key "productId" is replaced by tmp.productId.
        if (tmp.extInfo != null) {
            for (String key : tmp.extInfo.keySet()) {
                newExtInfo.putString(key, tmp.extInfo.get(key));
            }
        }
        newExtInfo.putString("productId", tmp.productId);
        newExtInfo.putString("sceneId", tmp.sceneId);
        newExtInfo.putString("module", moduleName);
        // forbidUI is set to "true" unconditionally, so both the open and the close request carry
        // it.
        newExtInfo.putString("forbidUI", "true");
        newExtInfo.putString("productType", tmp.productType);
        newExtInfo.putString("bioMetaInfo", EnvInfoUtil.getBioMetaInfo());
        newExtInfo.putString("secData", EnvInfoUtil.getFpSecdata());

        // 仅在开关状态与当前状态不同时才发起请求
        if (status) {
            if ("close".equals(tmp.sliderStatus)) {
                BioListActivity.openProduct(activity, position, moduleName, newExtInfo);
            }
        } else {
            if ("open".equals(tmp.sliderStatus)) {
                BioListActivity.closeProduct(activity, position, moduleName, tmp.productId, newExtInfo);
            }
        }
    }
}
