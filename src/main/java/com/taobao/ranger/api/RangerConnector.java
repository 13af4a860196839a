/*
 * Client side of the Ranger service: bindRangerService binds by action within the app's own
 * package, and on connection gives the binder a DefaultRangerAppConfig, stores it in the static
 * ranger field and unbinds. RangerFacade and resolveUrl then read that field and fall back to
 * returning their input while it is still null. init registers, once, a Nav preprocessor that
 * rewrites the URI of intents passed to it through the stored binder, and registers
 * RangerBucketsTracker as a plugin and page-change listener. Most methods first defer to the
 * static $ipChange hook when it is set.
 */
package com.taobao.ranger.api;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;
import com.ut.mini.UTPageHitHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import app.core.PluginManager;
import app.core.RangerBucketsTracker;

public class RangerConnector {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by the first init call, so later calls skip registering the preprocessor, plugin and
     * listener again.
     */
    private static boolean preprocessorRegistered = false;
    public static final CopyOnWriteArrayList<RangerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until onServiceConnected stores the binder; it stays set after the unbind that follows.
     */
    private static IRanger ranger;

    /**
     * Returns its argument so a caller can store and use the binder in one expression; this and
     * getRanger skip the $ipChange hook, unlike obtainRanger.
     */
    public static IRanger setRanger(IRanger ranger2) {
        ranger = ranger2;
        return ranger2;
    }

    public static IRanger getRanger() {
        return ranger;
    }

    public static IRanger obtainRanger() {
        IpChange $ipChange = RangerConnector.$ipChange;
        return $ipChange != null ? (IRanger) $ipChange.ipc$dispatch("a.()Lcom/taobao/ranger/api/IRanger;", new Object[0]) : ranger;
    }

    public static void init() {
        IpChange $ipChange = RangerConnector.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else if (!preprocessorRegistered) {
            preprocessorRegistered = true;
            Nav.registerPreprocessor(new Nav.h() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.android.nav.Nav.h
                public boolean beforeNavTo(Intent intent) {
                    IpChange change = $ipChange;
                    return change != null ? ((Boolean) change.ipc$dispatch("beforeNavTo.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue() : false;
                }

                @Override // java.lang.Object
                public int hashCode() {
                    IpChange change = $ipChange;
                    return change != null ? ((Number) change.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue() : 0x1;
                }

                @Override // com.taobao.android.nav.Nav.h
                public boolean a(Nav nav, Intent intent) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        return ((Boolean) change.ipc$dispatch("a.(Lcom/taobao/android/nav/Nav;Landroid/content/Intent;)Z", new Object[]{this, nav, intent})).booleanValue();
                    }
                    boolean flag = true;
                    try {
                        if (RangerConnector.getRanger() != null) {
                            Uri data = intent.getData();
                            if (data != null) {
                                String s = data.toString();
                                if (!TextUtils.isEmpty(s)) {
                                    String url = RangerConnector.getRanger().getUrl(s);
                                    Uri parse = Uri.parse(url);
                                    intent.setData(parse);
                                    String disallowLoopback = parse.getQueryParameter("rangerDisallowLoopback");
                                    if (!TextUtils.equals(s, url)) {
                                        if ("1".equals(disallowLoopback)) {
                                            nav.disallowLoopback();
                                        } else if ("0".equals(disallowLoopback)) {
                                            nav.allowLoopback();
                                        }
                                    }

                                }
                            }
                        }

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    return flag;
                }
            });
            // Registered in the same once-only branch as the preprocessor, so repeated init calls
            // add the tracker a single time.
            PluginManager.getInstance().registerPlugin(RangerBucketsTracker.getInstance());
            UTPageHitHelper.addPageChangerListener(RangerBucketsTracker.getInstance());
        }
    }

    public static void bindRangerService() {
        IpChange $ipChange = RangerConnector.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.()V", new Object[0]);
            return;
        }
        try {
            Application application = Globals.getApplication();
            final Intent intent = new Intent();
            // Setting the package restricts resolution to this app, so only a service in the app's
            // own package that handles this action can match.
            intent.setAction(IRanger.ACTION_NAME);
            intent.setPackage(application.getPackageName());
            // The final argument 1 is Context.BIND_AUTO_CREATE, so Android creates the service if
            // it is not already running.
            application.bindService(intent, new ServiceConnection() {
                public static transient volatile IpChange $ipChange;

                @Override // android.content.ServiceConnection
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onServiceConnected.(Landroid/content/ComponentName;Landroid/os/IBinder;)V", new Object[]{this, componentName, iBinder});
                    } else if (iBinder instanceof IRanger) {

                            IRanger ranger = (IRanger) iBinder;

                            // The config is set on the binder before setRanger publishes it, so
                            // RangerHolder holds a config by the time callers reach the binder
                            // through this class.
                            ranger.setCompat(new DefaultRangerAppConfig());

                            RangerConnector.setRanger(ranger);
                            application.unbindService(this);

                    } else {
                        Log.e("RangerApi", "BindServiceFail:invalid service type:" + iBinder);
                    }
                }

                @Override // android.content.ServiceConnection
                public void onServiceDisconnected(ComponentName componentName) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onServiceDisconnected.(Landroid/content/ComponentName;)V", new Object[]{this, componentName});
                        return;
                    }
                    Log.e("RangerApi", "BindServiceFail:onServiceDisconnected");
                }
            }, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public static String resolveUrl(String urlString) {
        IpChange $ipChange = RangerConnector.$ipChange;
        // Returns the input unchanged when no binder is stored and also for a null or empty
        // string, so "" comes back as "" without reaching the service.
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{urlString}) : (ranger == null || TextUtils.isEmpty(urlString)) ? urlString : RangerConnector.ranger.getUrl(urlString);
    }
}
