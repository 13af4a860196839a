/*
 * Declares two callbacks, onProgressShow and onProgressHide, taking no arguments and returning
 * nothing.
 */
package com.taobao.message.ctl;

public interface IProgressLayoutStatusChanger {
    void onProgressHide();

    void onProgressShow();
}
