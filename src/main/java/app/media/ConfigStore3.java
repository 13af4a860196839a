/*
 * Persists one JSON config object as text in preferences and reads it back: save writes the whole
 * object, and load parses whatever was last saved.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.PreferenceUtils;

public class ConfigStore3 {

    public static transient volatile IpChange $ipChange;

    public void save(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
        } else {
            // One fixed file and key hold the config, so each save replaces the previous one
            // entirely.
            PreferenceUtils.putString("lue_config_db", "config", jSONObject.toString());
        }
    }

    public JSONObject load() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("a.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        String config = PreferenceUtils.getString("lue_config_db", "config", (String) null);
        // Null or empty stored text yields a new empty object without parsing; each load parses
        // anew, so edits to a returned object persist only after save.
        if (!TextUtils.isEmpty(config)) {
            return JSON.parseObject(config);
        }
        return new JSONObject();
    }
}
