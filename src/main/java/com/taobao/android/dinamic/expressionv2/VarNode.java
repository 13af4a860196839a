/*
 * Variable node whose evaluation logs and returns its own name rather than a looked-up value.
 */
package com.taobao.android.dinamic.expressionv2;

import app.media.ExprLog;

public class VarNode extends DinamicASTNode {
    @Override
    public Object evaluate() {
        ExprLog.log("VarName:"+name);
        return this.name;
    }
}
