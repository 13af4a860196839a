/*
 * Fills in missing context on recorded log entries and then queues them on the LogPrinter
 * singleton. onActivityResumed2 remembers the simple class name of the last resumed activity, and
 * onLogRecorded copies that name into any entry whose activityName is null or empty. It also gives
 * an entry with an empty parserName a fixed default label.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tools.looker.core.LogBean;
import com.taobao.tools.looker.core.LogPrinter;

public class ActivityLogDecorator extends PageLifecycleBase {
  /**
   * When this holds an IpChange, every method below passes its arguments to ipc$dispatch and skips
   * its own body. instanceof is false for null, so the normal path runs while the field is unset.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Written only on resume and never cleared, so it still names the last resumed activity after
   * that activity pauses or is destroyed.
   */
  private String activityName;

  @Override
  public void onActivityResumed2(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
    activityName = activity.getClass().getSimpleName();
  }

  @Override
  public void onActivityPaused2(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
  }

  @Override
  public void onActivityCreated2(Activity activity, Bundle bundle) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
      return;
    }
  }

  @Override
  public void onActivityDestroyed2(Activity activity) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Landroid/app/Activity;)V", new Object[]{this, activity});
      return;
    }
  }

  @Override
  public void onLogRecorded(LogBean logBean) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/tools/looker/core/LogBean;)V", new Object[]{this, logBean});
      return;
    }
    if (TextUtils.isEmpty(logBean.activityName) && (!TextUtils.isEmpty(activityName))) {
      logBean.activityName = activityName;
    }
    if (TextUtils.isEmpty(logBean.parserName)) {
      logBean.parserName = "日志";
    }
    LogPrinter.getInstance().enqueue(logBean);
  }
}
