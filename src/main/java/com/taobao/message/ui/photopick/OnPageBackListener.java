/*
 * Callback receiving an activity result's request code, result code and data.
 */
package com.taobao.message.ui.photopick;

import android.content.Intent;

public interface OnPageBackListener {
    /**
     * 页面返回处理
     */
    public void onBack(int requestCode, int resultCode, Intent data);
}
