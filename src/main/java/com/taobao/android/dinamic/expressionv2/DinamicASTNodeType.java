package com.taobao.android.dinamic.expressionv2;

/** The kinds of an expression tree's nodes that the nodes set. */
public enum DinamicASTNodeType {
    DinamicASTNodeTypeSerialBlock
}
