package com.alibaba.triver.tools;

import android.support.v4.app.Fragment;

/**
 * The trouble finder's second page: the mini-app's start procedure.
 */
public class AppStartProcedureFragment extends Fragment {

    public static AppStartProcedureFragment newInstance() {
        return new AppStartProcedureFragment();
    }
}
