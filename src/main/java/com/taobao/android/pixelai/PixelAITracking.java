/*
 * Reports PixelAI events through PixAICommit.algLogCommit, using a numeric signal to choose how
 * the arguments fill AlgLogParams. Commit handles signal 2 and sends algorithmName as the
 * "errorinfo" extra. CommitTimeByName handles 3 and 4, placing time in different AlgLogParams
 * slots. Any other signal only logs "Commit failed".
 */
package com.taobao.android.pixelai;

import android.support.annotation.Keep;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.vpm.module.AlgLogParams;
import com.taobao.vpm.pixai.PixAICommit;

import java.util.HashMap;

public class PixelAITracking {

    public  static  transient  volatile IpChange $ipChange;
    @Keep
    public static void Commit(int signal, String algorithmName) {
        IpChange ipChange$ar$class_merging = $ipChange;
        // The test is inverted compared with the other classes: here the local body runs when no
        // IpChange is set, and the else branch forwards.
        if (ipChange$ar$class_merging == null || !(ipChange$ar$class_merging instanceof IpChange)) {
            PixAICommit pixai = new PixAICommit();
            HashMap<String, Object> extras = new HashMap<>();
            if (signal == 2) {
                // Every field of params is empty or zero here, so the only payload is the extras
                // map.
                AlgLogParams params = new AlgLogParams("", "", 0, 0, 0, 0, "");
                extras.put("errorinfo", algorithmName);
                pixai.algLogCommit("", "race", "token", params, extras);
            } else {
                Log.e("PixelAITracking", "Commit failed");
            }
        } else {
            ipChange$ar$class_merging.ipc$dispatch("Commit.(ILjava/lang/String;)V", new Object[]{Integer.valueOf(signal), algorithmName});
        }
    }

    @Keep
    public static void CommitTimeByName(int signal, String name, long time, String path, String source) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging == null || !(ipChange$ar$class_merging instanceof IpChange)) {
            PixAICommit pixai = new PixAICommit();
            HashMap<String, Object> extras = new HashMap<>();
            if (signal == 3) {
                // Signal 3 puts time in the sixth argument and signal 4 in the fifth; e.g.
                // CommitTimeByName(4, "x", 120, p, s) builds AlgLogParams(p, s, 0, 0, 120, 0, "x")
                // with an empty extras map.
                pixai.algLogCommit("", "race", "token", new AlgLogParams(path, source, 0, 0, 0, time, name), extras);
            } else if (signal == 4) {
                pixai.algLogCommit("", "race", "token", new AlgLogParams(path, source, 0, 0, time, 0, name), extras);
            } else {
                Log.e("PixelAITracking", "Commit failed");
            }
        } else {
            ipChange$ar$class_merging.ipc$dispatch("CommitTimeByName.(ILjava/lang/String;JLjava/lang/String;Ljava/lang/String;)V", new Object[]{Integer.valueOf(signal), name, Long.valueOf(time), path, source});
        }
    }
}
