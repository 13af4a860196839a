/*
 * Action node that reports its type as "pv_node" and returns no extras map.
 */
package app.media;

import java.util.HashMap;

public class PvNode extends ActionNodeBase{
    @Override
    public String getNodeType() {
        return "pv_node";
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return null;
    }
}
