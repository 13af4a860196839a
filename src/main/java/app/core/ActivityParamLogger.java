/*
 * Logs the launch parameters of each resumed activity to the shared LogPrinter queue, as a
 * lifecycle callback built on PageLifecycleBase. When the static $ipChange field is set, each
 * method passes its receiver and arguments to it and returns without running its own body. Only
 * resume does any logging; pause, create and destroy keep the dispatch check and otherwise do
 * nothing.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tools.looker.LogSwitchManager;
import com.taobao.tools.looker.core.LogBean;
import com.taobao.tools.looker.core.LogPrinter;

import java.net.URLDecoder;

public class ActivityParamLogger extends PageLifecycleBase {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onActivityResumed2(Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }
        // The switch tied to R.id.bt_log_url gates the whole method; while it is off, nothing is
        // enqueued for any activity.
        if (!LogSwitchManager.getInstance().isEnabled(R.id.bt_log_url)) {
            return;
        }
        // With no data URI, the Intent's own string form is logged. Otherwise the URI is
        // URL-decoded first, so "%20" and "+" both show as spaces; one that cannot be decoded is logged as is.
        if (TextUtils.isEmpty(activity.getIntent().getDataString())) {
            // Both branches tag the entry with the activity's simple class name and the fixed
            // method label "onActivityResumed", so they differ only in the message text.
            LogPrinter.getInstance()
                    .enqueue(new LogBean("页面参数", activity.getClass().getSimpleName(),
                            "onActivityResumed", activity.getIntent().toString()));
        } else {
            String data = activity.getIntent().getDataString();
            String shown;
            try {
                // This one-argument URLDecoder.decode decodes with the platform default encoding;
                // a malformed escape such as "%zz" throws IllegalArgumentException, which the
                // catch below turns into the raw string.
                shown = URLDecoder.decode(data);
            } catch (IllegalArgumentException e) {
                shown = data;
            }
            LogPrinter.getInstance()
                    .enqueue(new LogBean("页面参数", activity.getClass().getSimpleName(),
                            "onActivityResumed", shown));
        }
    }

    @Override
    public void onActivityPaused2(Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }

    }

    @Override
    public void onActivityCreated2(Activity activity, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;)V",new Object[]{this,activity,savedInstanceState});
            return;
        }

    }

    @Override
    public void onActivityDestroyed2(Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("c.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
        }

    }
}
