/*
 * Holds one process-wide YWExpressionPkgCustomizer behind a lazily created singleton, making the
 * customizer on its first request.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.utils;

import com.taobao.message.ui.expression.wangxin.custom.YWExpressionPkgCustomizer;

public class ExpressionPkgManager {

    private static ExpressionPkgManager sInstance;
    private YWExpressionPkgCustomizer mExpressionPkgCustomizer;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ExpressionPkgManager getInstance() {
        if(sInstance == null) {
            sInstance = new ExpressionPkgManager();
        }
        return sInstance;
    }

    public YWExpressionPkgCustomizer getExpressionPkgCustomizer() {
        if(mExpressionPkgCustomizer == null) {
            // Re-checks inside the class lock so a thread that waited does not create a second
            // customizer.
            synchronized (ExpressionPkgManager.class) {
                if(mExpressionPkgCustomizer == null) {
                    mExpressionPkgCustomizer = newExpressionPkgCustomizer();
                }
            }
       }
        return mExpressionPkgCustomizer;
    }

    private YWExpressionPkgCustomizer newExpressionPkgCustomizer() {
        return new YWExpressionPkgCustomizer();
    }
}
