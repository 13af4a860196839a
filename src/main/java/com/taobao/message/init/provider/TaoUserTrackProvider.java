/*
 * Implements UserTrackProvider by forwarding page views and button clicks to the UT analytics
 * default tracker, UTWrapper and TBS.a_2. Entering and leaving a page map to pageAppear and
 * pageDisAppear, and entering also records the page through UTWrapper. Clicks are sent with
 * CT.Button and the control name, and an spm value is merged into the args when one is given.
 */
package com.taobao.message.init.provider;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.track.UTWrapper;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class TaoUserTrackProvider implements UserTrackProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public void enterPage(Activity activity, String pageName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("enterPage.(Landroid/app/Activity;Ljava/lang/String;)V",
                    new Object[]{this, activity, pageName});
        }else {
            // An empty or null page name is replaced by the one UTWrapper derives from the
            // activity, so both calls below get the same name.
            if (TextUtils.isEmpty(pageName)) {
                pageName = UTWrapper.getPageName(activity);
            }
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
            UTWrapper.record4Page(activity, pageName, null, null);
        }
    }

    @Override
    public void leavePage(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("leavePage.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }else {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }

    @Override
    public void ctrlClick(String controlName, String spmCnt) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, controlName, spmCnt});
        }else {
            // A fresh one-entry map holds only the spm value, which TraceUtils turns into args. An
            // empty or null spmCnt sends the click with the control name alone.
            if (!TextUtils.isEmpty(spmCnt)) {
                HashMap<String, String> hashMap = new HashMap<>(1);
                TBS.a_2.a(CT.Button, controlName, TraceUtils.toArgs(TraceUtils.putSpmCnt2Map(spmCnt, hashMap)));
            } else {
                TBS.a_2.a(CT.Button, controlName);
            }
        }
    }

    /**
     * Variant that lets the caller add its own key-value pairs to the click args alongside spmCnt.
     */
    @Override
    public void ctrlClick(String controlName, String spmCnt, Map<String, String> map) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ctrlClick.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V",
                    new Object[]{this, controlName, spmCnt, map});
        }else {
            // With a null map, spmCnt is dropped as well, even if it holds an spm value. Only the
            // control name is sent.
            if (map == null) {
                TBS.a_2.a(CT.Button, controlName);
            } else {
                // The caller's own map is passed to putSpmCnt2Map together with spmCnt.
                TBS.a_2.a(CT.Button, controlName, TraceUtils.toArgs(TraceUtils.putSpmCnt2Map(spmCnt, map)));
            }
        }
    }
}
