/*
 * Sets up Flutter on the main thread. init posts one task that first configures FlutterInitializer
 * with a route handler that opens Flutter navigation requests through Nav. The task then registers
 * a Nav preprocessor that rewrites outgoing intents using UriRouter. Both steps share one try
 * block, so if the first throws, the second is skipped and the error is only printed.
 */
package com.taobao.homeai.flutter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.nav.Nav;

import java.io.Serializable;
import java.util.HashMap;

import tb.FlutterInitializer;
import tb.UriRouter;

public class InitFlutter implements Serializable {

    private final String TAG = "InitFlutter";

    public void init(Application application, HashMap<String, Object> config) {
        // Posting to the main looper makes init return at once, and the setup runs later on the UI
        // thread even when init is called from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                long before = System.currentTimeMillis();
                try {
                    initAliFlutter(application);
                    initFlutterNav();
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                String msg = "ALiFlutter init end, cost:" + (System.currentTimeMillis() - before);

            }
        });
    }

    private void initAliFlutter(Application application) {
        FlutterInitializer instance = FlutterInitializer.getInstance();
        FlutterInitializer.FlutterInitConfig
                initConfig =
                new FlutterInitializer.FlutterInitConfig(application).setEnabled(true)
                        .setInitOccasion(FlutterInitializer.FlutterInitConfig.INIT_OCCASION_IMMEDIATELY)
                        .setMode(1)
                        .setRouteHandler(new UriRouter.RouteHandler() {
                            @Override
                            public void navigate(Context context, String targetUri, Bundle extras, int requestCode) {
                                // Only the context, extras and target URI are passed to Nav;
                                // requestCode is not forwarded.
                                Nav.from(context).withExtras(extras).toUri(targetUri);
                            }
                        })
                        .build();
        instance.init(initConfig);
    }

    private void initFlutterNav() {
        // The preprocessor runs before each Nav navigation and may edit the intent in place before
        // it is sent.
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                Uri uri = intent.getData();
                if (uri == null) {
                    // Every path returns true, so the preprocessor never stops a navigation; it
                    // only rewrites the intent when the URI resolves.
                    return true;
                }
                Intent realIntent = null;
                try {
                    realIntent = UriRouter.getInstance().resolveIntent(uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A resolve that throws or returns null leaves the intent unchanged.
                if (realIntent == null) {
                    return true;
                }

                Bundle data = realIntent.getExtras();
                if (data != null) {
                    // Extras from the resolved intent are merged into the outgoing one, and its
                    // data URI then replaces the original URI.
                    intent.putExtras(data);
                }
                intent.setData(realIntent.getData());

                return true;
            }
        });
    }

}
