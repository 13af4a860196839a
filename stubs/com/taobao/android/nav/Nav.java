// Stand-in for the URL navigator (com.taobao.android.nav.Nav): opens the app's own screen whose intent
// filter takes the URL (ACTION_VIEW in this package), with the extras, flags and request code given.
package com.taobao.android.nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Nav {
    private final Context context;
    private Bundle extras;
    private int flags;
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
        this.extras = extras;
        return this;
    }

    public Nav withFlags(int flags) {
        this.flags |= flags;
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
        return url != null && toUri(Uri.parse(url));
    }

    /** Opens the URL; false when no screen of the app takes it. */
    public boolean toUri(Uri uri) {
        Intent intent = intentForUri(uri);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
