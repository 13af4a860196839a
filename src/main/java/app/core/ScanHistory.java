/*
 * Keeps the scan history as one JSON array in the sp_scancode preferences file under
 * key_scancode_history, newest entry first and at most 20 entries. Every call reads or writes the
 * whole array. All three methods swallow any Throwable on their own path, so storage or JSON
 * errors never reach the caller.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.scancode.bean.ScanItem;

import java.util.ArrayList;
import java.util.List;

public class ScanHistory {
    public static final String FILE_SP_SCANCODE = "sp_scancode";
    public static final String KEY_HISTORY = "key_scancode_history";
    public static transient volatile IpChange $ipChange;

    public static void addHistory(ScanItem item) {
        IpChange change = $ipChange;
        if (change == null) {
            try {
                String json = SpUtils.getString("sp_scancode", "key_scancode_history", "");
                List items = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Stored data that cannot be parsed is dropped in favour of an empty list,
                        // so the next write overwrites it.
                        items = JSON.parseArray(json, ScanItem.class);
                    } catch (Throwable parseError) {
                        items = null;
                    }
                }
                if (items == null) {
                    items = new ArrayList();
                }

                // Keep at most 20 entries, newest first
                if (items.size() >= 20) {
                    items.remove(19);
                }

                items.add(0, item);
                SpUtils.putString("sp_scancode", "key_scancode_history", JSON.toJSONString(items));
            } catch (Throwable e) {
                ;
            }

        } else {
            change.ipc$dispatch("a.(Lcom/taobao/scancode/bean/ScanItem;)V", new Object[]{item});
        }
    }

    public static List<ScanItem> getHistory() {
        IpChange change = $ipChange;
        if (change == null) {
            List list = null;

            try {
                String json = SpUtils.getString("sp_scancode", "key_scancode_history", "");
                // An empty stored string gives an empty list, but a parse failure leaves null, so
                // callers must handle both.
                if (!TextUtils.isEmpty(json)) {
                    list = JSON.parseArray(json, ScanItem.class);
                } else {
                    list = new ArrayList();
                }
            } catch (Throwable e) {
                ;
            }

            return list;
        } else {
            return (List)change.ipc$dispatch("a.()Ljava/util/List;", new Object[0]);
        }
    }

    public static void clearHistory() {
        IpChange change = $ipChange;
        if (change == null) {
            try {
                // Clears the whole sp_scancode file, not just the history key.
                SpUtils.getPreferences("sp_scancode").edit().clear().apply();
            } catch (Throwable e) {
                ;
            }

        } else {
            change.ipc$dispatch("b.()V", new Object[0]);
        }
    }
}
