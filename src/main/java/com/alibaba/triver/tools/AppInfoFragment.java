package com.alibaba.triver.tools;

import android.support.v4.app.Fragment;

/**
 * The trouble finder's first page: the mini-app's information.
 */
public class AppInfoFragment extends Fragment {

    public static AppInfoFragment newInstance() {
        return new AppInfoFragment();
    }
}
