/*
 * Implements the CoreHelperAdapter callbacks for a published map, a stage pair and the current
 * business, formatting each call's arguments into a message string. Each callback first hands the
 * call to $ipChange when that static dispatcher is set and returns before formatting.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.CoreHelperAdapter;

import java.util.HashMap;

public class TrackerLogAdapter implements CoreHelperAdapter {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = TrackerLogAdapter.class.getSimpleName();

    @Override
    public void a(String s, HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, s, hashMap});
            return;
        }

        // Concatenation renders the map through its toString, so a null map appears as "null".
        String message = "publish hashMap: " + hashMap;
    }

    @Override
    public void a(String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, s1});
            return;
        }

        // Null arguments likewise appear as "null" in the text.
        String message = "onStage s:" + s + ", s1:" + s1;
    }

    @Override
    public void a(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }

        String message = "setCurrentBiz s:" + s;
    }
}
