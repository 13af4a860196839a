/*
 * Action node that reports its type as "request_node" and returns no extras map.
 */
package app.media;

import java.util.HashMap;

public class RequestNode extends ActionNodeBase {

    @Override
    public String getNodeType() {
        return "request_node";
    }

    @Override
    public HashMap<String, Object> getExtras() {
        return null;
    }
}
