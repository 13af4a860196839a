/*
 * Block node that evaluates each child in list order and collects the results as strings.
 */
package com.taobao.android.dinamic.expressionv2;

import java.util.ArrayList;
import java.util.List;

import app.media.ExprLog;

public class SerialBlockNode extends DinamicASTNode {
    public SerialBlockNode(){
        this.type=DinamicASTNodeType.DinamicASTNodeTypeSerialBlock;
        this.name="branch";
    }

    @Override
    public Object evaluate() {
        ExprLog.log("DXSerialBlockNode:"+this.name);
        if (this.children != null) {
            int size = this.children.size();
            List result=new ArrayList();
            for (int i = 0; i < size; i++) {
                DinamicASTNode child = children.get(i);
                Object evaluate = child.evaluate();
                // Null results are dropped, so the list can be shorter than the children list;
                // other results are stored by toString.
                if(evaluate!=null)
                    result.add(evaluate.toString());
            }
            return result;
        }

        // Null means there is no children list; an empty list means no child gave a non-null
        // result.
        return null;
    }

}
