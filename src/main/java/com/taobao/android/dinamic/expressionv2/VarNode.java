package com.taobao.android.dinamic.expressionv2;

import app.core.DinamicLogger;

public class VarNode extends DinamicASTNode {
    @Override
    public Object evaluate() {
        DinamicLogger.log("VarName:"+name);
        // Returns the variable name itself, not a looked-up value.
        return this.name;
    }
}
