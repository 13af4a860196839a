/*
 * Forwards a WindVane bridge call to the ZCache core: execute hands the action and params to
 * IZCacheCore.invokeDev and returns at once. The anonymous DevCallback later turns the core's
 * boolean and string result into a WVResult and sends it through the same WVCallBackContext. When
 * the static $ipChange field is set, each method passes its arguments to ipc$dispatch and skips
 * its own body.
 */
package android.taobao.windvane.packageapp.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.ZCacheProxyImpl;
import com.taobao.zcache.core.IZCacheCore;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCacheDev extends WVApiPlugin {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z",
                new Object[]{this, action, params, callback});
        } else {
            // With no cache core available the caller still gets an error callback carrying an
            // empty WVResult, and true is returned so the bridge treats the action as handled.
            IZCacheCore cacheCore = ZCacheProxyImpl.getCacheCore();
            if (cacheCore == null) {
                callback.error(new WVResult());
                return true;
            }
            cacheCore.invokeDev(action, params, new IZCacheCore.DevCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void finish(boolean isSuccess, String drawableResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onDevBack.(ZLjava/lang/String;)V",
                            new Object[]{this, isSuccess, drawableResult});
                    } else {
                        WVResult wvResult = new WVResult();
                        // 结果不是JSON时按原文放入msg
                        try {
                            wvResult.setData(new JSONObject(drawableResult));
                        } catch (JSONException e) {
                            wvResult.addData("msg", drawableResult);
                        }
                        // Only the core's flag picks success or error; the payload is built the
                        // same way for both.
                        if (isSuccess) {
                            callback.success(wvResult);
                        } else {
                            callback.error(wvResult);
                        }

                    }

                }
            });
            // Returns true right away, although the result reaches the callback later through
            // finish.
            return true;
        }
    }

}
