/*
 * Exposes PinYinUtil conversions to Weex JavaScript as module methods, each declared with uiThread
 * = false. Each method wraps its answer in a map under the key "result" and passes it to the JS
 * callback, and each one first forwards to the static IpChange field's ipc$dispatch when that is
 * set. getSimplePinyin computes on a Coordinator background task; the other three compute and
 * respond on the thread that invoked them.
 */
package com.taobao.message.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeexPinyinModule extends WXModule {
    public static transient volatile IpChange $ipChange;
    /**
     * Single key shared by all four methods, so the JS side always reads the answer from
     * data.result.
     */
    private final String KEY_RESULT = "result";

    @JSMethod(uiThread = false)
    public void getSimplePinyin(final ArrayList<String> members, final JSCallback callback) {
        IpChange $ipChange = WeexPinyinModule.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getSimplePinyin.(Ljava/util/ArrayList;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, members, callback});
            return;
        }
        // A null or empty list returns without invoking the callback, so the JS caller gets no
        // response at all in that case.
        if (members == null || members.isEmpty()) {
            return;
        }
        // The list work runs on a background task. members and callback are final so the anonymous
        // runnable can capture them.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void execute() {
                // This checks the anonymous runnable's own static IpChange field, not the module's
                // field.
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // The output keeps the input order, one abbreviation per member, so index i of the
                // result matches index i of members.
                ArrayList<String> simplePinyin = new ArrayList<>(members.size());
                for (String member : members) {
                    simplePinyin.add(PinYinUtil.getSimplePinyin(member));
                }
                Map result = new HashMap();
                result.put(KEY_RESULT, simplePinyin);
                callback.invoke(result);
            }
        });

    }

    @JSMethod(uiThread = false)
    public void getFullPinyin(String member, JSCallback callback) {
        IpChange $ipChange = WeexPinyinModule.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getFullPinyin.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, member, callback});
            return;
        }
        // Unlike getSimplePinyin, this runs synchronously on the calling thread.
        String fullPinyin = PinYinUtil.getFullPinyin(member);
        Map result = new HashMap();
        result.put(KEY_RESULT, fullPinyin);
        callback.invoke(result);
    }

    @JSMethod(uiThread = false)
    public void getFirstChar(String member, JSCallback callback) {
        IpChange $ipChange = WeexPinyinModule.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getFirstChar.(Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, member, callback});
            return;
        }
        char first = PinYinUtil.getFirstChar(member);
        Map result = new HashMap();
        // The char is autoboxed to a Character in the result map.
        result.put(KEY_RESULT, first);
        callback.invoke(result);
    }

    @JSMethod(uiThread = false)
    public void pinyinCompare(String member1, String member2, JSCallback callback) {
        IpChange $ipChange = WeexPinyinModule.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("pinyinCompare.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, member1, member2, callback});
            return;
        }
        // The boolean from PinYinUtil is returned unchanged under "result".
        boolean result = PinYinUtil.pinyinCompare(member1, member2);
        Map data = new HashMap();
        data.put(KEY_RESULT, result);
        callback.invoke(data);
    }
}
