/*
 * Loads expression packages and hands either the list or an error to ILoadCallback. It also
 * reports how many packages there are.
 */
package com.taobao.message.ui.expression.base;

import java.util.List;

public interface IExpressionModel {

    interface ILoadCallback {
        void onSuccess(List<ExpressionPackageVO> packages);

        void onError();
    }

    void loadExpressioPackageVO(ILoadCallback callback);

    int getExpressioPackageVOSize();

}
