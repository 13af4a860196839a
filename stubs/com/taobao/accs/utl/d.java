// Stand-in for the push SDK's JSON helper (com.taobao.accs.utl, short name d): a(key, value) adds a field, a() gives the JSON object.
package com.taobao.accs.utl;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
    public static class a {
        private final JSONObject json = new JSONObject();

        public a a(String key, String value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // a null key is left out
            }
            return this;
        }

        public JSONObject a() {
            return json;
        }
    }
}
