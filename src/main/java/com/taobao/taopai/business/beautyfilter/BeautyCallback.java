/*
 * Single-method callback that signals a listener through onUpdate without passing any data.
 */
package com.taobao.taopai.business.beautyfilter;

public interface BeautyCallback {

    void onUpdate();
}
