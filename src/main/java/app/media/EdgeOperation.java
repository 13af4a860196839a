/*
 * Stores userBehavior edge events as one row in dc_userBehavior_edge with a fixed set of columns.
 */
package app.media;

import android.content.ContentValues;

public class EdgeOperation extends GenericDbOperation {
    private static String edgeTable = "dc_userBehavior_edge";

    @Override
    public long execute() {
        if (event == null) {
            return -2;
        }
        if (getDatabase() == null) {
            return -3;
        }

        ContentValues values = new ContentValues();

        // Each listed key becomes text, missing ones an empty string, other keys are dropped;
        // event.data must be non-null. Update is inherited from GenericDbOperation, whose table
        // name for userBehavior/edge is also dc_userBehavior_edge.
        values.put("leftNode", toText(event.data.get("leftNode")));
        values.put("rightNode", toText(event.data.get("rightNode")));
        values.put("leftActionType", toText(event.data.get("leftActionType")));
        values.put("leftActionName", toText(event.data.get("leftActionName")));
        values.put("rightActionType", toText(event.data.get("rightActionType")));
        values.put("rightActionName", toText(event.data.get("rightActionName")));
        values.put("args", toText(event.data.get("args")));
        values.put("dc_create_time", System.currentTimeMillis());

        long ret = getDatabase().insert(
            edgeTable,
            "",
                values,
                0);
        return ret;
    }
}
