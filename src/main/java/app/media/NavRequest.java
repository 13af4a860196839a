/*
 * Implements Navigator2 on top of the Nav router. startActivity and startForResult are one-shot
 * calls that ignore any builder state. The builder path starts with withContext, which returns a
 * fresh NavRequest bound to that context. Next come the with* setters on that new instance. Last
 * comes withUrl, which copies the collected state onto the Nav and opens the URL.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.taobao.android.nav.Nav;

public class NavRequest implements Navigator2 {
    @NonNull
    private Context context;
    private Fragment fragment;
    private Nav nav;
    private int flags;
    /**
     * -1 means no result is requested; withUrl only calls forResult for values above zero.
     */
    private int requestCode = -1;
    @Nullable
    private Bundle extras;

    public NavRequest() {
    }

    private NavRequest(Context context) {
        this.context = context;
        this.nav = Nav.from(context);
    }

    @Override
    public void startActivity(Context context, String url) {
        Nav nav = Nav.from(context);
        nav.toUri(url);
    }

    @Override
    public void startForResult(Activity activity, String url, int requestCode) {
        Nav.from(activity).forResult(requestCode).toUri(url);
    }

    @Override
    public Navigator2 withContext(Context context) {
        // Returns a new object, so settings applied to the receiver before this call are not
        // carried over.
        return new NavRequest(context);
    }

    @Override
    public Navigator2 withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public Navigator2 withFlags(int flags) {
        // Flags accumulate across calls by bitwise OR rather than replacing one another.
        this.flags |= flags;
        return this;
    }

    @Override
    public Navigator2 withExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public void withUrl(String url) {
        // Reuses the Nav created by withContext; a new one is made from the stored context only
        // when none exists yet.
        if (nav == null) {
            nav = Nav.from(context);
        }
        if (requestCode > 0) {
            nav.forResult(requestCode);
        }
        if (extras != null) {
            nav.withExtras(extras);
        }
        if (flags > 0) {
            nav.withFlags(flags);
        }
        if (fragment != null) {
            nav.withFragment(fragment);
        }
        nav.toUri(url);
    }

    @Override
    public Navigator2 withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
