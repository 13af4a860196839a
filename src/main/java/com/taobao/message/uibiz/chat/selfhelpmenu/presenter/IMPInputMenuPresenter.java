/*
 * Callback contract for the outcome of a menu request: success delivers the loaded MPInputMenu,
 * while failure is reported with no data.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.presenter;

import com.taobao.message.uibiz.bo.chat.MPInputMenu;

public interface IMPInputMenuPresenter {
    /**
     * 请求成功
     * @param mpInputMenu MPInputMenu
     */
    void requestSuccess(MPInputMenu mpInputMenu);

    /**
     * 请求失败
     */
    void requestFailed();
}
