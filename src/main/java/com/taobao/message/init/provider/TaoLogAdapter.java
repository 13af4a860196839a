/*
 * Forwards log calls to TLog under the "MPMSGS." module, choosing the TLog method from the numeric
 * level.
 */
package com.taobao.message.init.provider;

import com.taobao.message.kit.provider.LogProvider;
import com.taobao.tao.log.TLog;

public class TaoLogAdapter implements LogProvider {

  private static final String MODULE = "MPMSGS.";

  // level: 0 verbose, 1 info, 2 debug, 3 warn, 4 error
  @Override
  public void log(int level, String stackFormat, String msg) {
    // Levels 0 to 4 map as the comment above says; any other level is dropped with no output.
    switch (level){
      case 1:
        TLog.logi(MODULE,stackFormat,msg);
        break;
      case 0:
        TLog.logv(MODULE,stackFormat,msg);
        break;
      case 2:
        TLog.logd(MODULE,stackFormat,msg);
        break;
      case 3:
        TLog.logw(MODULE,stackFormat,msg);
        break;
      case 4:
        TLog.loge(MODULE,stackFormat,msg);
        break;
      default:
        break;
    }
  }
}
