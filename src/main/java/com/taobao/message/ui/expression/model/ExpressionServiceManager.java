/*
 * Holds one ExpressionServiceManager created when the class loads and hands it out from
 * getInstance, unless the static $ipChange hook is set, in which case the hook's result is
 * returned instead.
 */
package com.taobao.message.ui.expression.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionServiceManager {
    public transient static volatile IpChange $ipChange;
    private String identifier;
    private final static ExpressionServiceManager instance = new ExpressionServiceManager();
    public final static ExpressionServiceManager getInstance(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ExpressionServiceManager) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/expression/model/ExpressionServiceManager;", new Object[]{});
        }
        return instance;
    }
}
