// Stand-in for com.taobao.message.uikit.other.PageHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Opens pages from a context: an intent page is started as it is, a url page goes through Nav with the page's extras and then the given options added.
package com.taobao.message.uikit.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.android.nav.Nav;

/**
 * Opens pages from a context: an intent page is started as it is, a url page goes through Nav
 * with the page's extras and then the given options added.
 */
public class PageHelper implements PageHandler {
    private final Context context;

    public PageHelper(Context context) {
        this.context = context;
    }

    @Override
    public boolean open(PageInfo page, Bundle options) {
        if (page == null) {
            return false;
        }
        if (page.intent != null) {
            Intent intent = page.intent;
            if (options != null) {
                intent.putExtras(options);
            }
            context.startActivity(intent);
            return true;
        }
        if (page.uri == null) {
            return false;
        }
        Bundle extras = new Bundle();
        if (page.extras != null) {
            extras.putAll(page.extras);
        }
        if (options != null) {
            extras.putAll(options);
        }
        return Nav.from(context).withExtras(extras).toUri(page.uri);
    }
}
