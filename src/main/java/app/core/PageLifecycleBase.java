/*
 * Implements the foreground, background and activity lifecycle callbacks with empty bodies, and
 * adds hooks for request/response pairs and recorded log entries, so subclasses override only the
 * events they use. Each method reads the static $ipChange field once into a local. When that field
 * is non-null, the receiver and arguments go to its ipc$dispatch and the method returns; otherwise
 * the body runs, which is empty here. ActivityParamLogger and MtopRequestLogger repeat the same
 * check with their own field.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tools.looker.core.ActivityLifecycleDispatcher;
import com.taobao.tools.looker.core.LogBean;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class PageLifecycleBase implements ActivityLifecycleDispatcher.ActivityCallback {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onForeground() {
        // Copying the volatile field into a local makes the null test and the dispatch use the
        // same value, even if the field is replaced between them.
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }

    }

    @Override
    public void onBackground() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
            return;
        }

    }

    @Override
    public void onActivityResumed2(Activity activity) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V",new Object[]{this,activity});
            return;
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

    /**
     * Hook for a finished request and its response; the default ignores both, and
     * MtopRequestLogger builds its log entries here.
     */
    public void onMtopCallback(MtopRequest request, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopRequest;Lmtopsdk/mtop/domain/MtopResponse;)V",new Object[]{this,request,response});
            return;
        }

    }

    /**
     * Receives each recorded LogBean; the default does nothing with it.
     */
    public void onLogRecorded(LogBean bean) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/tools/looker/core/LogBean;)V",new Object[]{this,bean});
            return;
        }

    }
}
