/*
 * Holds one item's descriptive fields for the item tables, read from a JSON object and written
 * back out as ContentValues under the same column names.
 */
package app.core;

import android.content.ContentValues;

import org.json.JSONObject;

public class AwarenessItem {

    public static final int NO_ID = -1;

    /**
     * Stays NO_ID (-1) unless set by other code; fillValues never writes it, so the database picks
     * _id on insert.
     */
    public long itemId = NO_ID;
    public String name;
    public String displayName;
    public String summary;
    public String clzName;
    public String category;
    public String author;

    public JSONObject json;

    public AwarenessItem() {

    }

    public AwarenessItem(JSONObject jsonObj) {
        // optString gives an empty string for a missing key, so every field here is non-null and
        // meets the NOT NULL item-table columns.
        name = jsonObj.optString("name");
        displayName = jsonObj.optString("displayName");
        summary = jsonObj.optString("summary");
        clzName = jsonObj.optString("clzName");
        category = jsonObj.optString("category");
        author = jsonObj.optString("author");
    }

    public void fillValues(ContentValues values) {
        values.put("name", name);
        values.put("displayName", displayName);
        values.put("summary", summary);
        values.put("clzName", clzName);
        values.put("category", category);
        values.put("author", author);

    }

    @Override
    public String toString() {
        return "Item id is : " + itemId + " name is : " + name + " displayName is : " + displayName + " summary is : " + summary + " clzName is : " + clzName + " category is : " + category + " author is : " + author;
    }
}
