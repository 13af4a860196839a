/*
 * Sends info-level logging through TLog.logi, and the static enabled flag can silence every call;
 * when the $ipChange hook is set, it takes the call over before the flag is checked.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

/**
 * 统一Log辅助类
 * Log统一管理，可以方便地通过一个开关来控制所有Log的显示
 */
public class LogUtils2 {
	
	/***
	 * 控制Log输出的开关
    ******/
	private static boolean enabled = true;

    public static transient volatile IpChange $ipChange;

    /***
     * 输出info级别日志
     */
	 public static void logInfo(String tag, String... content) 
	 {
		 IpChange ipChange = $ipChange;
		 if (ipChange != null && ipChange instanceof IpChange) {
			 ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{tag, content});
			 return;
		 }
		  if (enabled)
			  TLog.logi(tag, content);
	 }

	
}
