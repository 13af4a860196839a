/*
 * Stores userBehavior node events as one row in dc_userBehavior_node, built from sixteen fixed
 * data keys plus a timestamp.
 */
package app.media;

import android.content.ContentValues;

public class NodeOperation extends DbOperation {

    private static String nodeTable = "dc_userBehavior_node";

    @Override
    public long execute() {
        if (event == null) {
            return -2;
        }
        if (getDatabase() == null) {
            return -3;
        }

        ContentValues values = new ContentValues();

        // Each listed key becomes text, a missing key an empty string, and keys not listed are
        // dropped; event.data must be non-null.
        values.put("sessionId", toText(event.data.get("sessionId")));
        values.put("bizId", toText(event.data.get("bizId")));
        values.put("scene", toText(event.data.get("scene")));
        // createTime and updateTime come from the caller, unlike dc_create_time, which is set from
        // the clock in milliseconds at insert.
        values.put("createTime", toText(event.data.get("createTime")));
        values.put("updateTime", toText(event.data.get("updateTime")));
        values.put("userId", toText(event.data.get("userId")));
        values.put("actionType", toText(event.data.get("actionType")));
        values.put("actionName", toText(event.data.get("actionName")));
        values.put("actionDuration", toText(event.data.get("actionDuration")));
        values.put("actionArgs", toText(event.data.get("actionArgs")));
        values.put("bizArgs", toText(event.data.get("bizArgs")));
        values.put("isFirstEnter", toText(event.data.get("isFirstEnter")));
        values.put("fromScene", toText(event.data.get("fromScene")));
        values.put("toScene", toText(event.data.get("toScene")));
        values.put("dc_create_time", System.currentTimeMillis());
        values.put("reserve1", toText(event.data.get("reserve1")));
        values.put("reserve2", toText(event.data.get("reserve2")));

        // A positive result is reported by commit as insertedId.
        long ret = getDatabase().insert(
                nodeTable,
                "",
                values,
                0);
        return ret;
    }
}
