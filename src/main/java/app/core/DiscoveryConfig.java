/*
 * Keeps the discovery page's msCode and refresh timing in local storage under the ihome_discovery
 * namespace, taking remote values from OrangeConfig. getMsCode only reads the stored code; the
 * listener built by registerMsCodeListener is what writes a changed code from OrangeConfig into
 * storage before passing it on, so until such an update is stored getMsCode returns whatever was
 * stored earlier or DEFAULT_MSCODE. recordRefreshTime and getLastRefreshTime share the
 * lastRefreshTime key, and getRefreshIntervalHours reads its hours from OrangeConfig.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

import java.util.Map;

public class DiscoveryConfig {
    public static transient volatile IpChange $ipChange;
    public static final String ORANGE_DISCOVERY_MSCODE= "msCode";
    public static final String ORANGE_NAME_SPACE= "ihome_discovery";
    public static final String DEFAULT_MSCODE = "2019082901";
    //获取发现页请求的msCode
    public static String getMsCode(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{});
        }
        String msCode = DEFAULT_MSCODE;
        // Any exception from storage falls back to DEFAULT_MSCODE instead of propagating.
        try{
          msCode = SpUtils.getString(ORANGE_NAME_SPACE, ORANGE_DISCOVERY_MSCODE, DEFAULT_MSCODE);
          TLog.logd("getDiscoveryMsCode","code:" + msCode);
        }catch(Exception e){
          TLog.logd("getDiscoveryMsCode","Exception:"+e.getMessage());
          e.printStackTrace();
          msCode = DEFAULT_MSCODE;
        }
        return msCode;
    }

    public  static void  registerMsCodeListener(final com.taobao.orange.d listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/orange/d;)V", new Object[]{listener});
        } else {
            String[] groups = {ORANGE_NAME_SPACE};
            // A null listener registers nothing.
            if (listener != null) {
                com.taobao.orange.d configMapListener = new com.taobao.orange.d() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfigUpdate(String namespace, Map<String, String> map) {
                      IpChange ipChange2 = $ipChange;
                      if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, map});
                      } else {
                          // The code is read again from OrangeConfig rather than taken from map,
                          // and an empty or missing value is ignored.
                          String mscode = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_DISCOVERY_MSCODE, "");
                          String errMsg = "mscode:" + mscode;
                          if (!TextUtils.isEmpty(mscode)) {
                              String localmscode = SpUtils.getString(ORANGE_NAME_SPACE, ORANGE_DISCOVERY_MSCODE, DEFAULT_MSCODE);
                              // Storage and callback happen only when the code differs from the
                              // stored one, which is compared against DEFAULT_MSCODE when none is
                              // stored; a remote value equal to DEFAULT_MSCODE with nothing stored
                              // therefore triggers nothing.
                              if (!TextUtils.isEmpty(mscode) && !mscode.equals(localmscode)) {
                                  SpUtils.putString(ORANGE_NAME_SPACE, ORANGE_DISCOVERY_MSCODE, mscode);
                                  if (listener != null) {
                                      // The first argument handed on is the new code itself, not
                                      // the namespace the outer listener was given.
                                      listener.onConfigUpdate(mscode, map);
                                  }
                              }

                          }
                      }


                    }
                };

                OrangeConfig cfg = OrangeConfig.getInstance();

                cfg.registerListener(groups, configMapListener, false);
            }
        }
    }

    /** When the page last rendered its first page (0 before it ever did). */
    public static long getLastRefreshTime() {
        return SpUtils.getLong(ORANGE_NAME_SPACE, "lastRefreshTime", 0L);
    }

    /**
     * Stores the current time in milliseconds under the same key getLastRefreshTime reads.
     */
    public static void recordRefreshTime() {
        SpUtils.putLong(ORANGE_NAME_SPACE, "lastRefreshTime", System.currentTimeMillis());
    }

    /** Hours after the last refresh at which the page reloads on its return to the front. */
    public static int getRefreshIntervalHours() {
        try {
            // A missing key yields "2"; a value that does not parse as an int, such as "2.5", also
            // gives 2.
            return Integer.parseInt(OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "refreshIntervalHours", "2"));
        } catch (Exception e) {
            return 2;
        }
    }
}
