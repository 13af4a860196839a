// Stand-in for the host's URL router (com.taobao.android.nav.Nav): opens a URL as an ACTION_VIEW intent limited to this app's own screens.
package com.taobao.android.nav;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Nav {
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

    private final Context context;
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

    public Nav forResult(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The intent that opens the URL inside this app. */
    public Intent intentForUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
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

    /** Returns false when no screen of this app takes the URL. */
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
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            if (requestCode >= 0 && fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
