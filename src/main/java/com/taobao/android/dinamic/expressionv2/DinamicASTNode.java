package com.taobao.android.dinamic.expressionv2;

import java.util.List;

/**
 * A node of a Dinamic expression's tree: its name, its kind and its children. A node on its own
 * evaluates to its name (a constant's text); the kinds that compute something override evaluate.
 */
public class DinamicASTNode {
    public String name;
    public DinamicASTNodeType type;
    public List<DinamicASTNode> children;

    public Object evaluate() {
        return name;
    }
}
