/*
 * Keeps copied share text in a private SharedPreferences file: one entry per key under the
 * "tb_share_copy_" prefix, plus a JSON array of keys. buildUniqueKey makes a key from the user id
 * and the current time. saveCopyContent updates that key list, removes stale entries where needed
 * and writes the new text; parseKeyList and toJsonList convert the list to and from JSON text.
 * extractSecretKey pulls one segment out of a URL query parameter. When $ipChange is set, each
 * method forwards to it.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.share.taopassword.busniess.model.PasswordResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分享的复制Helper
 */
public class ShareCopyHelper {
    public static transient volatile IpChange $ipChange;

    @SuppressLint("DefaultLocale")
    public static String buildUniqueKey() {
        IpChange ipChange = $ipChange;
        // The result has the form userId_millis, so two calls by the same user in the same
        // millisecond produce the same key.
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]) : String.format("%s_%d", ShareBizAdapter.getInstance().getLogin().getUserId(), System.currentTimeMillis());
    }

    public static void saveCopyContent(Context context, String content, String key) {
        ArrayList<String> keyList;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, content, key});
            return;
        }
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences("tb_share_copy_content", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // 存入 key list
        String keyListStr = pref.getString("tb_share_copy_key_list", null);
        // A missing or unparsable list is treated as no list, which sends control to the
        // fresh-list branch below.
        if (keyListStr != null) {
            // try parse
            try {
                keyList = parseKeyList(keyListStr);
            } catch (JSONException e) {
                e.printStackTrace();
                keyList = null;
            }
        } else keyList = null;
        // With no list, an empty list, or this key already first, the list is rewritten as just
        // this key and no content entry is removed.
        if (keyList != null && keyList.size() > 0 && !TextUtils.equals(keyList.get(0), key)) {
            ArrayList<String> keyToDelete = null;
            // The key is known but not first: despite its name, keyToDelete collects the other
            // keys to keep, and the key is then put in front, e.g. [a,b,c] with key b becomes
            // [b,a,c].
            if (keyList.contains(key)) {
                for (String s : keyList) {
                    if (!TextUtils.equals(key, s)) {
                        if (keyToDelete == null) {
                            keyToDelete = new ArrayList<String>();
                        }
                        keyToDelete.add(s);
                    }
                }
            } else {
                // 新 key：删除所有旧的复制内容
                keyToDelete = (ArrayList<String>) keyList.clone();
                // Removes the stored content for each old key from last to first and ends with
                // keyToDelete null, so the list becomes just the new key, e.g. [a,b] with key c
                // deletes both entries and stores [c].
                while (keyToDelete != null && keyToDelete.size() > 0) {
                    editor.remove("tb_share_copy_"
                            + keyToDelete.get(keyToDelete.size() - 1).toString());
                    if (keyToDelete.size() == 1) {
                        keyToDelete = null;
                    } else {
                        keyToDelete.remove(keyToDelete.size() - 1);
                    }
                }
            }
            if (keyToDelete != null) {
                keyToDelete.add(0, key);
            } else {
                keyToDelete = new ArrayList<String>();
                keyToDelete.add(key);
            }
            editor.putString("tb_share_copy_key_list", toJsonList(keyToDelete));
        } else {
            keyList = new ArrayList<String>();
            keyList.add(key);
            editor.putString("tb_share_copy_key_list", toJsonList(keyList));
        }
        // The content and the updated key list go through the same editor, so apply writes both
        // together asynchronously.
        editor.putString("tb_share_copy_" + key, content);
        editor.apply();
    }

    private static ArrayList<String> parseKeyList(String keyListStr) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[]{keyListStr});
        }
        ArrayList<String> list = new ArrayList<String>();
        // Invalid text throws JSONException, which saveCopyContent catches.
        JSONArray array = new JSONArray(keyListStr);
        for (int i = 0; i < array.length(); i++)
            list.add(array.getString(i));
        return list;
    }

    private static String toJsonList(ArrayList<String> list) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/lang/String;", new Object[]{list}) : new JSONArray(list).toString();
    }

    public static String extractSecretKey(PasswordResult passwordModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/share/taopassword/busniess/model/f;)Ljava/lang/String;", new Object[]{passwordModel});
        }
        // Takes the third dot-separated part of the ut_sk parameter, e.g. ut_sk=x.y.z gives "z"; a
        // missing parameter or fewer than three parts gives "".
        Uri uri = Uri.parse(passwordModel.url);
        String uTSk = uri.getQueryParameter("ut_sk");
        if (TextUtils.isEmpty(uTSk)) return "";
        String[] parts = uTSk.split("\\.");
        if (parts.length < 3) return "";
        return parts[2];
    }
}
