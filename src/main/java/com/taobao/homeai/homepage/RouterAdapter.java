package com.taobao.homeai.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.pha.ManifestCache;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.UriUtils;
import com.taobao.router.core.FragmentRouter;
import com.taobao.router.core.RouterActivityTracker;
import com.taobao.tao.log.TLog;

import app.media.PhaLogger;

public class RouterAdapter extends RouterActivityTracker {
    public static transient volatile IpChange $ipChange;
    /**
     * Bound to the main looper, so posted navigations run on the UI thread; both hooker branches
     * share it and clear each other's pending work.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public RouterAdapter(Class<? extends Activity> mainClass) {
        super(mainClass);

        Nav.registerHooker(new Nav.c() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean a(final Context context, Intent intent) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange){
                    return (boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/content/Intent;)Z",
                            new Object[]{this,context,intent});
                }
                // Intents without data skip both branches and return true.
                final Uri uri = intent.getData();

                if (uri != null) {
                    final String uriString = uri.toString();
                    PhaLogger.logInfo("RouterAdapter PHAFragment WVUCWebView uri---------------------------" + uri);
                    // Any URI containing the substring matches, wherever it appears; its manifest
                    // id is cached at once, while the navigation itself is deferred to the
                    // handler.
                    if (uriString.contains("pha=true")) {
                        // Captured when the link is intercepted, not when the runnable runs, and
                        // passed on as pha_timestamp.
                        final long startTime = SystemClock.uptimeMillis();
                        ManifestCache.cacheManifestId(uriString);
                        // Dropping pending callbacks first means a burst of links leaves only the
                        // last one's navigation queued.
                        getHandler(RouterAdapter.this).removeCallbacksAndMessages(null);
                        getHandler(RouterAdapter.this).post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if(ipChange != null && ipChange instanceof IpChange){
                                    ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                    return;
                                }
                                Bundle data = new Bundle();
                                // Removes the marker together with an adjoining '&' where there is
                                // one: "?a=1&pha=true" and "?pha=true&a=1" both become "?a=1", and
                                // a lone "?pha=true" becomes "?".
                                String url = uriString.replaceAll("&pha=true", "").replaceAll("pha=true&", "").replaceAll("pha=true", "");
                                String manifestUrl = "";
                                String navUrl;
                                // Links not already on the container prefix are wrapped: the
                                // stripped URL goes, encoded, into its url parameter, and the
                                // unstripped original becomes manifestUrl. Links already on the
                                // prefix keep their form and take manifestUrl from their own url
                                // parameter, which is null when absent.
                                if (!uriString.startsWith("app://m.app.example/pha")) {
                                    manifestUrl = uriString;
                                    navUrl = "app://m.app.example/pha?url="+ Uri.encode(url);
                                }else {
                                    manifestUrl = uri.getQueryParameter("url");
                                    navUrl = uriString;
                                }

                                data.putString("manifestUrl", manifestUrl);
                                data.putLong("pha_timestamp",startTime);
                                Nav.from(context).withExtras(data).toUri(navUrl);
                            }
                        });
                        // Only this branch returns false; every other path through the hooker
                        // returns true.
                        return false;
                    }else if(uriString.startsWith("tbopen://")) {
                        // Pending work is cancelled even when no h5Url follows.
                        getHandler(RouterAdapter.this).removeCallbacksAndMessages(null);
                        try {
                            String h5Url = uri.getQueryParameter("h5Url");
                            if (!TextUtils.isEmpty(h5Url)){
                                // The intent is redirected to the h5Url, and the original tbopen
                                // link is launched separately in a new cleared task once the main
                                // looper runs the posted runnable.
                                intent.setData(Uri.parse(h5Url));
                                getHandler(RouterAdapter.this).post(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null && ipChange instanceof IpChange){
                                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                            return;
                                        }
                                        RouterAdapter.startActivityForUri(context, uriString);
                                    }
                                });
                                return true;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            }
        });
        Nav.registerPreprocessor(new Nav.e() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean beforeNavTo(Intent intent) {
                IpChange ipChange = $ipChange;
                if(ipChange != null && ipChange instanceof IpChange){
                    return (boolean) ipChange.ipc$dispatch("beforeNavTo.(Landroid/content/Intent;)Z",new Object[]{this,intent});
                }
                // Without a live tracked activity, the intent is not handed to FragmentRouter; the
                // miss is logged and true is returned.
                if (activityRef == null || activityRef.get() == null) {
                    TLog.loge("RouterAdapter", "NavPreprocessor", "mainActivityRef null");
                    return true;
                }
                Uri uri = intent.getData();
                // FragmentRouter's result becomes the preprocessor's result.
                return FragmentRouter.handleIntent(activityRef.get(), intent, UriUtils.parse(uri));
            }
        });
    }

    /**
     * Static accessor that the anonymous callbacks call with RouterAdapter.this to reach the
     * instance handler.
     */
    public static Handler getHandler(RouterAdapter adapter) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Handler) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/d;)Landroid/os/Handler;",new Object[]{adapter});
        }
        return adapter.mainHandler;
    }

    public static void startActivityForUri(Context context, String uri) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V",new Object[]{context,uri});
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            // NEW_TASK is required when context is not an activity, and together with CLEAR_TASK
            // it makes the launched activity replace every activity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Never returns: every signature leads to an InstantReloadException that reports it together
     * with its hash code.
     */
    public static Object ipc$super(RouterAdapter adapter, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/homeai/homepage/d"));
    }
}
