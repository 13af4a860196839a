/*
 * Declares the success callback that IMDTalkMessageInitialize passes to WuKongAccessor.
 */
package com.taobao.message.init;

public interface IWukongInitListener {

    public void onInitSuccess();

}
