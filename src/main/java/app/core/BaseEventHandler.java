package app.core;

import java.util.List;

/**
 * A node of a template expression tree (written from its subclasses: the constant, branch, list
 * and delegating nodes). A node has a type number and name, a value and its child nodes, and
 * evaluates against an item and the engine's binder; a node with no evaluation of its own gives
 * no value.
 */
public class BaseEventHandler {
    public int type;
    public String typeName;
    public Object value;
    public List<BaseEventHandler> children;

    public Object evaluate(ItemBase itemBase, com.taobao.android.dinamicx.p binder) {
        return null;
    }
}
