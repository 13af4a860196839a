// Stand-in for the adapter layer's action bar service (com.ali.adapt.api.actionbar.AliActionBarAdaptService), as ActionBarAdaptServiceImpl implements it.
package com.ali.adapt.api.actionbar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Menu;

public interface AliActionBarAdaptService {
    Object getSupportActionBar(Activity activity);

    void callOnCreateOptionsMenu(Activity activity);

    void callOnCreateOptionsMenu(Fragment fragment);

    void onPrepareOptionsMenu(Menu menu);

    void setHasOptionsMenu(boolean enable, Fragment fragment);
}
