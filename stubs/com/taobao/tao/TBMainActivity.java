// Stand-in for the app framework's tab host screen (com.taobao.tao.TBMainActivity): a FragmentActivity whose current fragment is the one its fragment manager shows.
package com.taobao.tao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class TBMainActivity extends FragmentActivity {

    public Fragment getCurrentFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
