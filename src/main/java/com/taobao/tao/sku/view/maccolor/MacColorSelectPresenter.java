/*
 * Receives events from the colour selection screen and forwards item, title and visibility events
 * to the MacColorSelectView host. On confirm it joins propName and the chosen value id into a prop
 * pair, returns it in an Intent extra named "propValueId" with RESULT_OK, and finishes the
 * Activity. The host's context must be an Activity, because both finishing and back handling cast
 * it.
 */
package com.taobao.tao.sku.view.maccolor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.tao.sku.widget.maccolor.MacColorSelectTitleBar;

import app.core.PropPathUtils;

/**
 * mac color select view presenter.
 * 集中处理view的事件响应
 *
 */
public class MacColorSelectPresenter implements MacColorSelectListener {
    private MacColorSelectView host;
    private String propName;

    public MacColorSelectPresenter(MacColorSelectView host, String propName) {
        this.host = host;
        this.propName = propName;
    }

    /**
     * 用户确认后数据返回
     * @param propVid 属性prop value id
     */
    @Override
    public void onConfirm(String propVid) {
        // The value id is paired with the property name given at construction.
        finishWithResult(PropPathUtils.buildPropPair(propName, propVid));
    }

    /**
     * finish with result
     * @param path prop path
     */
    private void finishWithResult(String path) {
        Activity activity = (Activity)this.host.getContext();
        // An empty path returns no result and leaves the screen open.
        if (activity != null && !TextUtils.isEmpty(path)) {
            Intent result = new Intent();
            result.putExtra("propValueId", path);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }


    @Override
    public void onColorItemClick(View view, int pos, SkuBaseNode.SkuPropertyValue value) {
        this.host.handleColorItemClick(view, pos, value);
    }

    @Override
    public void onTitleBarClick(MacColorSelectTitleBar.TitleBarIndex index) {
        switch (index) {
            case TITLEVIEW:
                this.host.handleTitleClick();
                break;
            case BACKICON:
                // 执行 activity 的onBackPressed
                Activity activity = (Activity)this.host.getContext();
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        this.host.handleColorFilterVisibilityChanged(visibility);
    }
}
