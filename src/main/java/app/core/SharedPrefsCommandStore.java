/*
 * Persists one TraceTask per command as JSON in a private SharedPreferences file, keyed by the
 * command's commandKey. The one-argument a reads and parses the saved entry, the two-argument a
 * serializes and saves a task, and b removes the entry. Each call reopens the same file by name,
 * so the three methods always see one shared store.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.godeye.api.command.TraceTask;

public class SharedPrefsCommandStore implements com.taobao.tao.log.godeye.api.command.a {

    private final Context context;

    public SharedPrefsCommandStore(Context context) {
        this.context = context;
    }

    @Override
    public TraceTask a(TraceCommand command) {
        // A missing key gives null; JSON that fails to parse is printed and also gives null.
        String json = context.getSharedPreferences("godeye_command_config", Context.MODE_PRIVATE)
                .getString(command.commandKey, null);
        if (json != null) {
            try {
                return new TraceTask(JSON.parseObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void a(TraceCommand command, TraceTask task) {
        SharedPreferences.Editor editor = context.getSharedPreferences("godeye_command_config", Context.MODE_PRIVATE).edit();
        try {
            // A serialization failure is printed and nothing is written for this key.
            String json = JSONObject.toJSONString(task);
            editor.putString(command.commandKey, json);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read here sees the new value.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(TraceCommand command) {
        SharedPreferences.Editor editor = context.getSharedPreferences("godeye_command_config", Context.MODE_PRIVATE).edit();
        // Removing a key that is not present changes nothing.
        editor.remove(command.commandKey);
        editor.apply();
    }

}
