package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taobao.android.nav.Nav;

/**
 * The navigator ServiceLocator2 starts with: opens a page by its link through Nav. The with*
 * calls gather the context, extras, fragment, flags and request code for the next withUrl.
 */
public class RouteNavigator implements Navigator2 {
    private Context context;
    private Bundle extras;
    private Fragment fragment;
    private int flags;
    private int requestCode = -1;

    @Override
    public void startActivity(Context context, String url) {
        Nav.from(context).toUri(url);
    }

    @Override
    public void startForResult(Activity activity, String url, int requestCode) {
        Nav.from(activity).forResult(requestCode).toUri(url);
    }

    @Override
    public Navigator2 withContext(Context context) {
        RouteNavigator navigator = new RouteNavigator();
        navigator.context = context;
        return navigator;
    }

    @Override
    public void withUrl(String url) {
        Nav nav = Nav.from(context);
        if (extras != null) {
            nav.withExtras(extras);
        }
        if (fragment != null) {
            nav.withFragment(fragment);
        }
        if (flags != 0) {
            nav.withFlags(flags);
        }
        if (requestCode >= 0) {
            nav.forResult(requestCode);
        }
        nav.toUri(url);
    }

    @Override
    public Navigator2 withExtras(Bundle args) {
        this.extras = args;
        return this;
    }

    @Override
    public Navigator2 withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public Navigator2 withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    @Override
    public Navigator2 withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
