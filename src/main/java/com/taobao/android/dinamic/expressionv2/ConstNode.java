package com.taobao.android.dinamic.expressionv2;

import app.core.DinamicLogger;

public class ConstNode extends DinamicASTNode{
    @Override
    public Object evaluate() {
        DinamicLogger.log("ConstName:"+name);
        // Evaluation is left entirely to DinamicASTNode; this override only adds a log of the
        // name.
        return super.evaluate();
    }

}
