package app.core;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Parses one contactor of the config: each of its entries that is an object is a data item of that
 * contactor.
 */
public class ModuleParser {
    public final List<DataItem> items = new ArrayList<>();

    public ModuleParser(String contactorId, @NonNull JSONObject contactor) {
        Iterator<String> keys = contactor.keys();
        while (keys.hasNext()) {
            JSONObject item = contactor.optJSONObject(keys.next());
            if (item != null) {
                items.add(new DataItem(item, contactorId));
            }
        }
    }
}
