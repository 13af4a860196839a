/*
 * Sink that prints each bean to logcat at error level under the tag looker, in the form
 * parserName_pointName: message, and prints a fixed line on reset. Both methods ignore the cached
 * map argument.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tools.looker.core.LogBean;

import java.util.HashMap;
import java.util.List;

public class LogcatSink2 implements LogSink2 {
  public static transient volatile IpChange $ipChange;

  @Override
  public void write(HashMap<String, List<LogBean>> lookerLogModel, LogBean logBean) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Lcom/taobao/tools/looker/core/LogBean;)V", new Object[]{this, lookerLogModel, logBean});
      return;
    }
    // A null logBean throws NullPointerException here, while null fields print as the text null.
    Log.e("looker", logBean.parserName + "_" + logBean.pointName + ": " + logBean.message);
  }

  @Override
  public void reset(HashMap<String, List<LogBean>> lookerLogModel) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, lookerLogModel});
      return;
    }
    Log.e("looker", "reset log");
  }
}
