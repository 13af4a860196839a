package app.media;

import android.os.Handler;
import android.taobao.windvane.WindVaneSDK;
import android.util.Log;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.message.sdk.init.SdkLifecycle;
import com.taobao.tao.Globals;

public class TargetUrlRouter {
    public static final String TAG = "TragetGoUtils";

    /**
     * A null url throws at the first contains call.
     */
    public static void route(final String url)
    {
        // The tests run in order (weex flag, message link, ihome scheme, then everything else),
        // and only the first match is used.
        if(url.contains("wh_weex=true"))
        {
            Log.e(TAG,"weex targetUrl:" + url);
            WeexEnvChecker.waitForInit(new WeexEnvChecker.InitCallback() {
                @Override
                public void onReady() {
                    Nav.from(Globals.getApplication())
                            .toUri(url);
                }
            });
        }
        else if(url.contains("tb.cn/n/ww"))
        {
            Log.e(TAG,"message targetUrl:" + url);

            if(SdkLifecycle.initialized) {
                Log.e(TAG,"message run targetUrl:" + url);

                Nav.from(Globals.getApplication())
                        .toUri(url);
            }
            else {
                // Retries have no limit, so this repeats every 500 ms until the SDK is
                // initialized. new Handler() binds to the calling thread's Looper, so route must
                // be called from a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        route(url);
                    }
                },500);
            }

        }else if(url.startsWith("ihome://"))
        {
            Log.e(TAG,"ihome:// targetUrl:" + url);

            Nav.from(Globals.getApplication())
                    .toUri(url);
        }
        else  {

            Log.e(TAG,"other targetUrl:" + url);

            if(WindVaneSDK.isInitialized()) {
                Log.e(TAG,"other run targetUrl:" + url);
                Nav.from(Globals.getApplication())
                        .toUri(url);
            }
            else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        route(url);
                    }
                },500);
            }
        }
    }
}
