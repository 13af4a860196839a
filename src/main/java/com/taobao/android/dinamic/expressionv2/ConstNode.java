/*
 * Constant node that logs its name, then leaves evaluation to the base class.
 */
package com.taobao.android.dinamic.expressionv2;

import app.media.ExprLog;

public class ConstNode extends DinamicASTNode{
    @Override
    public Object evaluate() {
        ExprLog.log("ConstName:"+name);
        return super.evaluate();
    }

}
