// Stand-in for com.taobao.message.uikit.other.PageInfo, a class that the first commit uses and holds in no file of its package, written from its callers: A page to open: either a url with optional extras, or a ready intent.
package com.taobao.message.uikit.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * A page to open: either a url with optional extras, or a ready intent.
 */
public class PageInfo {
    public final Uri uri;
    public final Bundle extras;
    public final Intent intent;

    public PageInfo(Uri uri, Bundle extras) {
        this.uri = uri;
        this.extras = extras;
        this.intent = null;
    }

    public PageInfo(Intent intent) {
        this.uri = null;
        this.extras = null;
        this.intent = intent;
    }
}
