// Stand-in for the remote-debug SDK's GodEye control centre (com.taobao.tao.log.godeye.core.control.a): the app's registration for remote debugger commands (its app key, upload address, ttid and user) and the listener per command key; with no debug server, no command ever arrives.
package com.taobao.tao.log.godeye.core.control;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import app.core.JointPointListener;
import app.core.SharedPrefsCommandStore;
import app.core.TraceCommand;
import app.core.TraceController;
import app.core.TraceEvent;
import app.core.TraceListener;
import app.core.TraceRecord;

/**
 * Also the trace controller that the plugin runtime (Plugin, which names it GodeyeController)
 * hands to each plugin's initializer with the registered application.
 */
public class a implements TraceController {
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

    /** The application the app registered with, or null before it registers. */
    public Application getApplication() {
        return application;
    }

    /** The app's command store (its private preferences), a new one over them once the app has registered; null before. */
    @Override
    public com.taobao.tao.log.godeye.api.command.a getCommandStore() {
        return application == null ? null : new SharedPrefsCommandStore(application);
    }

    /** With no debug server, no command runs. */
    @Override
    public void runCommand(TraceCommand command) {
    }

    /** With no debug server, no command runs. */
    @Override
    public void runCommandWithTask(TraceCommand command, com.taobao.tao.log.godeye.api.command.c task) {
    }

    /** With no debug server, no command runs. */
    @Override
    public void runCommandWithData(TraceCommand command, String data, TraceRecord record) {
    }

    /** The SDK's joint point centre is in no file: none. */
    @Override
    public JointPointListener getListener() {
        return null;
    }
}
