// Stand-in for the remote-debug SDK's GodEye control centre (com.taobao.tao.log.godeye.core.control.a): the app's registration for remote debugger commands (its app key, upload address, ttid and user) and the listener per command key; with no debug server, no command ever arrives.
package com.taobao.tao.log.godeye.core.control;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import app.core.TraceEvent;
import app.core.TraceListener;

public class a {
    private static final a INSTANCE = new a();

    /** The listener for each command key. */
    public final Map<String, TraceListener> a = new HashMap<>();
    /** The signed-in user's nick, sent with uploads. */
    public String c;

    private Application application;
    private String appKey;
    private String uploadUrl;
    private String ttid;

    public static a c() {
        return INSTANCE;
    }

    public void a(Application application, String appKey, String uploadUrl) {
        this.application = application;
        this.appKey = appKey;
        this.uploadUrl = uploadUrl;
    }

    public void a(String ttid) {
        this.ttid = ttid;
    }

    /** Whether the app is registered and a listener waits for the event's command. */
    public boolean a(TraceEvent event) {
        return application != null && event != null && a.containsKey(event.commandKey);
    }
}
