/*
 * Plugs the app's adapters into the media library by registering one service config with
 * ServiceRegistry. Each getter in the config builds and returns a new adapter object. String
 * lookups are answered from Orange configuration, and toast display is provided by an inline
 * object.
 */
package com.taobao.android.cmykit.protocal;

import android.content.Context;

import com.taobao.homeai.view.HomeToast;
import com.taobao.orange.OrangeConfig;

import app.media.AbstractServiceConfig;
import app.media.IAppEnv;
import app.media.IDataLoader;
import app.media.IImageAdapter;
import app.media.INavigator;
import app.media.IPageLauncher;
import app.media.IStringResolver;
import app.media.ISystemEnv;
import app.media.ITracker;
import app.media.ServiceRegistry;

/**
 * Describe: 负责注册
 */

public class ProtocolRegistry {
    /**
     * Nothing is cached here. Each getter creates a new object every time the library asks, so
     * state kept by an adapter, such as the login callback field, exists per returned instance.
     */
    public static void registerProtocols(){
        ServiceRegistry.getInstance().
                registerAdapter(new AbstractServiceConfig() {
                    @Override
                    public IAppEnv getAppEnv() {
                        return new AppEnvironmentAdapter(
                       );

                    }

                    @Override
                    public IImageAdapter getImageAdapter() {
                        return new ImageLoadAdapter();
                    }

                    @Override
                    public INavigator getNavigator() {
                        // This returns the base navigator, not its Router subclass.
                        return new NavigationAdapter();
                    }

                    @Override
                    public ITracker getTracker() {
                        return new AlarmReporter();
                    }

                    @Override
                    public IDataLoader getDataLoader() {
                        return new RemoteRequestHandler();
                    }

                    @Override
                    public IStringResolver getStringResolver() {
                        return new IStringResolver() {
                            @Override
                            public String resolve(String namespace, String key, String defaultValue) {
                                // Namespace, key and default are passed through unchanged to the
                                // Orange config lookup.
                                return  OrangeConfig.getInstance().getConfig(namespace,key,defaultValue);
                            }
                        };
                    }

                    @Override
                    public ISystemEnv getSystemEnv() {
                        return new LoginProviderAdapter();
                    }

                    @Override
                    public IPageLauncher getPageLauncher() {
                        return new IPageLauncher() {
                            @Override
                            public void launchPage(Context context, String content, int length) {
                                // Despite the interface's name, this only shows a HomeToast with
                                // the given text, using the length argument as the toast duration.
                                HomeToast.makeTextWithDuration(context, content, length).show();
                            }
                        };
                    }
                });

    }
}
