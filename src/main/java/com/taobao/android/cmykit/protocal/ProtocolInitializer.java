/*
 * Wires the app's adapters into the shared ServiceRegistry. init registers one anonymous
 * ProtocolBundle whose getters construct a fresh implementation on every call. Each app.core
 * interface is paired with an adapter from this package, or with a small inline one for config
 * lookup and toasts. Nothing is cached, so two calls to the same getter return distinct objects.
 * $ipChange, static on the class and on each anonymous type, takes over a call through
 * ipc$dispatch when set.
 */
package com.taobao.android.cmykit.protocal;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.protocal.ProtocolBundle;
import com.taobao.android.bifrost.protocal.ServiceRegistry;
import com.taobao.homeai.view.CustomToast;
import com.taobao.orange.OrangeConfig;

import app.core.AppEnvironment;
import app.core.BroadcastService;
import app.core.DataService2;
import app.core.ImageLoader;
import app.core.RouterService;
import app.core.StringResolver;
import app.core.ToastService;
import app.core.TrackService;

public class ProtocolInitializer {

    public static transient volatile IpChange $ipChange;

    /**
     * register the protocol implementations with the service registry
     */
    public static void init() {
        // init is static, so it dispatches with an empty argument array because there is no
        // instance to pass.
        final IpChange ipChange = ProtocolInitializer.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V",new Object[0]);
        } else {
            // The registry receives one bundle object per init call; the getters below run only
            // when called on it, not during registration.
            ServiceRegistry.getInstance().registerBundle(new ProtocolBundle() {
                public static transient volatile IpChange $ipChange;

                /**
                 * get the app environment
                 */
                @Override
                public AppEnvironment getAccount() {
                    final IpChange ipChange = $ipChange;
                    // A new AppEnvironmentProvider on each call; it holds no instance state, so
                    // separate instances behave alike.
                    return ipChange != null ? (AppEnvironment) ipChange
                            .ipc$dispatch("a.()Ltb/aro;",new Object[]{this})
                            :new AppEnvironmentProvider();
                }

                /**
                 * get the image loader
                 */
                @Override
                public ImageLoader getLogin() {
                    final IpChange ipChange = $ipChange;
                    // ImageLoaderAdapter also has no instance state, so a fresh one on each call
                    // changes nothing for callers.
                    return ipChange != null ? (ImageLoader) ipChange
                            .ipc$dispatch("b.()Ltb/arr;",new Object[]{this})
                            :new ImageLoaderAdapter();
                }

                /**
                 * get the router
                 */
                @Override
                public RouterService getNetwork() {
                    final IpChange ipChange = $ipChange;
                    // Returns the nested Router type of NavigationAdapter, not NavigationAdapter
                    // itself.
                    return ipChange != null ? (RouterService) ipChange
                            .ipc$dispatch("c.()Ltb/aru;",new Object[]{this}) :new NavigationAdapter.Router();
                }

                /**
                 * get the tracker
                 */
                @Override
                public TrackService getStorage() {
                    final IpChange ipChange = $ipChange;
                    return ipChange != null ? (TrackService) ipChange
                            .ipc$dispatch("d.()Ltb/arx;",new Object[]{this}) :new TrackerAdapter();
                }

                /**
                 * get the data service
                 */
                @Override
                public DataService2 getSystem() {
                    final IpChange ipChange = $ipChange;
                    // MtopRequestAdapter keeps no per-instance state, so each caller can use a new
                    // adapter without losing anything.
                    return ipChange != null ? (DataService2) ipChange
                            .ipc$dispatch("e.()Ltb/arv;",new Object[]{this}) :new MtopRequestAdapter();
                }

                /**
                 * get the config resolver
                 */
                @Override
                public StringResolver getTracker() {
                    final IpChange ipChange = $ipChange;
                    // The inline resolver passes the caller's group, key and defaultValue
                    // unchanged to OrangeConfig.getConfig.
                    return ipChange != null ? (StringResolver) ipChange.ipc$dispatch("f.()Ltb/arq;",new
                            Object[]{this}) :new StringResolver() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public String resolve(String group, String key, String defaultValue) {
                            final IpChange ipChange  = $ipChange;
                            return ipChange != null ? (String) ipChange
                                    .ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,group,key,defaultValue})
                                    :OrangeConfig.getInstance().getConfig(group, key, defaultValue);
                        }
                    };
                }

                /**
                 * get the login service
                 */
                @Override
                public BroadcastService getDevice() {
                    final IpChange ipChange = $ipChange;
                    // Unlike the other adapters, LoginAdapter has instance state in its
                    // sessionListener, so each call yields a separate holder, and a callback kept
                    // by one instance is not seen by another.
                    return ipChange != null ? (BroadcastService) ipChange
                            .ipc$dispatch("h.()Ltb/art;",new Object[]{this}) :new LoginAdapter();
                }

                /**
                 * get the toast service
                 */
                @Override
                public ToastService getPush() {
                    final IpChange ipChange = $ipChange;
                    return ipChange != null ? (ToastService) ipChange
                            .ipc$dispatch("i.()Ltb/ary;",new Object[]{this}) :new ToastService() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void showMessage(Context context, String message, int duration) {
                            final IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V",
                                        new Object[]{this,context,message,new Integer(duration)});
                            } else {
                                // message and duration go straight to CustomToast.makeText, and
                                // show() is called at once.
                                CustomToast.makeText(context, message, duration).show();
                            }
                        }
                    };
                }
            });
        }
    }

}
