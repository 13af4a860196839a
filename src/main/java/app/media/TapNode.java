/*
 * Action node that reports its type as "tap_node" and returns no extras map.
 */
package app.media;

import java.util.HashMap;

public class TapNode extends ActionNodeBase {

    @Override
    public String getNodeType() {
        return "tap_node";
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return null;
    }
}
