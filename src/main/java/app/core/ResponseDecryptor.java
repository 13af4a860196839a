/*
 * Decrypts chosen string values in a fastjson response, in place. The object's needDecryptKeys
 * array lists dotted paths. decryptFields splits each path into segments, and decryptObject walks
 * them, going one segment deeper per nested object. decryptArray applies the current segment to
 * every element, so one path can fan out over lists. A string reached on the way is replaced, via
 * decryptField or decryptElement, with the output of decryptString. That output comes from the
 * security guard's static decryption, with the original kept when decryption yields nothing. Each
 * method defers to ipc$dispatch when $ipChange is set.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public class ResponseDecryptor {
    public static transient volatile IpChange $ipChange;

    public static void decryptFields(JSONObject data) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{data});
            return;
        }
        // With no needDecryptKeys entry, or with an empty array, data is left untouched.
        if (!data.containsKey("needDecryptKeys")) {
            return;
        }
        JSONArray array = data.getJSONArray("needDecryptKeys");
        if (array == null || array.size() == 0) {
            return;
        }
        try {
            if (array.size() != 0) {
                for(int j=0,len=array.size(); j<len; ++j) {
                    String key = array.getString(j);
                    // An empty entry stops processing of all remaining keys, not just this one.
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    String[] keyArray;
                    // split takes a regular expression, so the dot must be escaped; a bare dot
                    // would match every character. Example: "user.name" becomes ["user","name"],
                    // and data.user.name is decrypted.
                    if (key.contains(".")) {
                        keyArray = key.split("\\.");
                        if (keyArray.length <= 0) {
                            return;
                        }
                    } else {
                        keyArray = new String[]{key};
                    }
                    decryptObject(data, keyArray, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void decryptArray(JSONArray array, String[] key, int i) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;[Ljava/lang/String;I)V", new Object[]{array, key, new Integer(i)});
            return;
        }
        if (array == null || array.size() == 0 || key == null || key.length == 0 || i >= key.length || TextUtils.isEmpty(key[i])) {
            return;
        }
        // iterate over a snapshot, since string elements are replaced inside the array
        for (Object obj:array.toArray()) {
            // Elements keep the same segment index i, so the segment after an array applies to
            // each element. String elements are decrypted at once, whatever segments remain.
            if (obj instanceof JSONObject) {
                decryptObject((JSONObject)obj, key, i);
            } else if (obj instanceof JSONArray) {
                decryptArray((JSONArray)obj, key, i);
            } else if (obj instanceof String) {
                decryptElement(array, obj);
            }
        }
    }

    private static void decryptObject(JSONObject data, String[] key, int i) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;[Ljava/lang/String;I)V", new Object[]{data, key, new Integer(i)});
            return;
        }
        if (data == null || key == null || i >= key.length || TextUtils.isEmpty(key[i])) {
            return;
        }
        // nextStart moves to the following segment when the walk descends into a child object or
        // array.
        final int nextStart = i + 1;
        final String k = key[i];
        if (TextUtils.isEmpty(k)) {
            return;
        }
        Object obj = data.get(k);
        if (obj instanceof JSONObject) {
            decryptObject((JSONObject)obj, key, nextStart);
        } else if (obj instanceof JSONArray) {
            decryptArray((JSONArray)obj, key, nextStart);
        } else if (obj instanceof String) {
            // A string is decrypted even when it is reached before the last segment. Values of
            // other types, such as numbers or booleans, are left alone.
            decryptField(data, k, (String)obj);
        }
    }

    private static void decryptField(JSONObject data, String key, String value) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{data, key, value});
            return;
        }
        String newValue = decryptString(value);
        data.remove(key);
        data.put(key, newValue);
    }

    private static void decryptElement(JSONArray array, Object obj) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONArray;Ljava/lang/Object;)V", new Object[]{array, obj});
            return;
        }
        String value = (String)obj;
        String newValue = decryptString(value);
        // remove(Object) drops the first element equal to obj and add appends, so the decrypted
        // string moves to the end. Example: ["a","b"] with "a" decrypting to "x" ends as
        // ["b","x"].
        array.remove(obj);
        array.add(newValue);
    }

    private static String decryptString(String value) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{value});
        }
        String result = null;
        // Looks up the guard through the account service's application on every call.
        SecurityGuardManager guard = SecurityGuardManager.getInstance(com.taobao.android.bifrost.protocal.ServiceLocator.getAccountService().getApplication());
        if (guard != null) {
            IStaticDataEncryptComponent staticDataEncryptComp = guard.getStaticDataEncryptComp();
            if (staticDataEncryptComp != null) {
                result = staticDataEncryptComp.staticSafeDecrypt(16, "user_id_encrypt_key", value);
            }
        }
        // A null or empty result falls back to the original value, so a field that cannot be
        // decrypted keeps its encrypted text.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return value;
    }
}
