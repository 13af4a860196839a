package com.taobao.android;

import android.content.Context;

import com.taobao.android.nav.Nav;

/**
 * The adapter layer's navigation service (NavLocator loads its implementation, AliNavServiceImp, by name).
 */
public interface AliNavServiceInterface {

    /** The navigation from a context: its {@code toUri} opens a page by its link. */
    Nav from(Context context);
}
