/*
 * Inserts or updates rows in a per-event table named from type and subtype, using every key of
 * event.data as a column with its value as text.
 */
package app.media;

import android.content.ContentValues;

public class GenericDbOperation extends DbOperation {

    private String tableName() {
        // E.g. type userBehavior and subtype pv_node give dc_userBehavior_pv_node; only called
        // after event has been checked for null.
        return "dc_" + event.type + "_" + event.subtype;
    }

    @Override
    public long execute() {
        if (event == null) {
            return -2;
        }
        if (getDatabase() == null) {
            return -3;
        }

        ContentValues values = new ContentValues();
        for (String field : event.data.keySet()) {
            values.put(field, toText(event.data.get(field)));
        }
        long ret = getDatabase().insert(
                tableName(),
                "",
                values,
                0);
        return ret;
    }

    @Override
    public int update(String selection, String[] selectionArgs) {
        // Every early exit returns -1, which DataCollector2.update reports as err_code 1017;
        // unlike DbOperation.update, selectionArgs is not checked for null.
        if (event == null || getDatabase() == null) {
            return -1;
        }
        if (selection == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        for (String field : event.data.keySet()) {
            values.put(field, toText(event.data.get(field)));
        }
        int count = getDatabase().update(
                tableName(),
                values,
                selection,
                selectionArgs,
                0);
        return count;
    }
}
