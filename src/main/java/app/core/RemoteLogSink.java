/*
 * Sink that mirrors the whole log cache into the floating log controller. write pushes the full
 * map through updateLogs and ignores the single bean, while reset replaces the shown logs through
 * setLogs.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tools.looker.core.LogBean;
import com.taobao.tools.looker.core.LookerFloatController;

import java.util.HashMap;
import java.util.List;

public class RemoteLogSink implements LogSink2 {
    public static transient volatile IpChange $ipChange;

    @Override
    public void write(HashMap<String, List<LogBean>> lookerLogModel, LogBean logBean) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Lcom/taobao/tools/looker/core/LogBean;)V", new Object[]{this, lookerLogModel, logBean});
        return;
      }
        // Each write resends the entire map, so the display follows the cache as a whole rather
        // than one bean at a time.
        LookerFloatController.getInstance().updateLogs(lookerLogModel);
    }

    @Override
    public void reset(HashMap<String, List<LogBean>> lookerLogModel) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)V", new Object[]{this, lookerLogModel});
        return;
      }
        LookerFloatController.getInstance().setLogs(lookerLogModel);
    }
}
