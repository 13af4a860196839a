// Stand-in for the host's URL router (com.taobao.android.nav.Nav): runs the registered hooks, then opens a URL as an ACTION_VIEW intent limited to this app's own screens (unless allowEscape lets it leave) and tells the monitor how it went.
package com.taobao.android.nav;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Nav {
    /** A listener of a navigation's steps; SceneManager's (SceneManager$1) hears none. */
    public interface NavLifecycle {
    }

    /**
     * A hook that sees each navigation before this router opens it: a returns false when it has
     * taken the navigation over itself, and the router then opens nothing.
     */
    public interface d {
        boolean a(Context context, Nav nav, Intent intent);

        boolean a(Context context, Intent intent);
    }

    /** The prior hooks, highest priority first. */
    public static final List<d> priorHookers = new ArrayList<>();
    private static final List<Integer> priorities = new ArrayList<>();

    public static synchronized void registerPriorHooker(d hooker, int priority) {
        int at = 0;
        while (at < priorities.size() && priorities.get(at) >= priority) {
            at++;
        }
        priorHookers.add(at, hooker);
        priorities.add(at, priority);
    }

    /** Takes a prior hook out with its priority. */
    public static synchronized void unregisterPriorHooker(d hooker) {
        int at = priorHookers.indexOf(hooker);
        if (at >= 0) {
            priorHookers.remove(at);
            priorities.remove(at);
        }
    }

    /** A hook that sees each navigation after the prior hooks: a returns false when it has taken the navigation over. */
    public interface c {
        boolean a(Context context, Intent intent);
    }

    private static final List<c> hookers = new ArrayList<>();

    public static synchronized void registerHooker(c hooker) {
        hookers.add(hooker);
    }

    /** A hook that sees each navigation intent first; returning false stops the navigation. */
    public interface e {
        boolean beforeNavTo(Intent intent);
    }

    /** A hook that is also handed the navigation itself; a(nav, intent) is called instead of beforeNavTo. */
    public interface h extends e {
        boolean a(Nav nav, Intent intent);
    }

    /** Told of each navigation's outcome. */
    public interface g {
        void a(Context context, String pageUrl, int noError, long startTime, long realTime, long cpuTime);

        void a(Context context, String pageUrl, Exception exception, boolean noError);
    }

    private static final List<e> stickPreprocessors = new ArrayList<>();
    private static final List<e> preprocessors = new ArrayList<>();
    private static g navMonitor;
    private static b navResolver = new b();
    private static int enterAnim;
    private static int exitAnim;

    public static synchronized void registerPreprocessor(e preprocessor) {
        preprocessors.add(preprocessor);
    }

    /** Stuck hooks run before all others, whenever they were registered. */
    public static synchronized void registerStickPreprocessor(e preprocessor) {
        stickPreprocessors.add(preprocessor);
    }

    public static void registerNavMonitor(g monitor) {
        navMonitor = monitor;
    }

    public static void setNavResolver(b resolver) {
        navResolver = resolver;
    }

    /** The animations a screen opened from a screen enters and leaves with. */
    public static void setTransition(int enter, int exit) {
        enterAnim = enter;
        exitAnim = exit;
    }

    private final Context context;
    private boolean loopback;
    private boolean escape;
    private Fragment fragment;
    private Bundle extras;
    private int flags;
    private String category;
    private int requestCode = -1;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public Context getContext() {
        return context;
    }

    public Nav withExtras(Bundle extras) {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    public Nav withFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    public Nav withCategory(String category) {
        this.category = category;
        return this;
    }

    public Nav withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /** Opens the next screen without its transition animation. */
    public Nav disableTransition() {
        this.flags |= Intent.FLAG_ACTIVITY_NO_ANIMATION;
        return this;
    }

    /** Lets the URL open the very screen it is opened from. */
    public Nav allowLoopback() {
        this.loopback = true;
        return this;
    }

    /** Lets the URL open in another app when no screen of this app takes it. */
    public Nav allowEscape() {
        this.escape = true;
        return this;
    }

    public Nav disallowLoopback() {
        this.loopback = false;
        return this;
    }

    private Bundle options;

    /** The activity options (a transition) the screen is started with. */
    public Nav withOptions(Bundle options) {
        this.options = options;
        return this;
    }

    public Nav forResult(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The intent that opens the URL inside this app. */
    public Intent intentForUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!escape) {
            intent.setPackage(context.getPackageName());
        }
        if (category != null) {
            intent.addCategory(category);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(flags);
        return intent;
    }

    public Intent intentForUri(String url) {
        return intentForUri(Uri.parse(url));
    }

    public boolean toUri(String url) {
        return url != null && toUri(Uri.parse(url.trim()));
    }

    /** Returns false when a hook stops it or no screen of this app takes the URL. */
    public boolean toUri(Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = intentForUri(uri);
        for (d hooker : new ArrayList<>(priorHookers)) {
            if (!hooker.a(context, this, intent)) {
                return true;
            }
        }
        List<c> taken;
        synchronized (Nav.class) {
            taken = new ArrayList<>(hookers);
        }
        for (c hooker : taken) {
            if (!hooker.a(context, intent)) {
                return true;
            }
        }
        List<e> hooks = new ArrayList<>();
        synchronized (Nav.class) {
            hooks.addAll(stickPreprocessors);
            hooks.addAll(preprocessors);
        }
        for (e hook : hooks) {
            boolean go = hook instanceof h ? ((h) hook).a(this, intent) : hook.beforeNavTo(intent);
            if (!go) {
                return false;
            }
        }
        String url = intent.getDataString();
        ResolveInfo target = navResolver.resolveActivity(context.getPackageManager(), intent, 0);
        if (target == null || target.activityInfo == null) {
            report(url, new ActivityNotFoundException("no screen for " + url));
            return false;
        }
        if (!loopback && context instanceof Activity
                && context.getClass().getName().equals(target.activityInfo.name)) {
            return false;
        }
        try {
            if (requestCode >= 0 && fragment != null) {
                fragment.startActivityForResult(intent, requestCode, options);
            } else if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, options);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent, options);
            }
            if (context instanceof Activity && (enterAnim != 0 || exitAnim != 0)) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
            report(url, null);
            return true;
        } catch (ActivityNotFoundException ex) {
            report(url, ex);
            return false;
        }
    }

    private void report(String url, Exception failure) {
        if (navMonitor != null) {
            navMonitor.a(context, url, failure, failure == null);
        }
    }
}
