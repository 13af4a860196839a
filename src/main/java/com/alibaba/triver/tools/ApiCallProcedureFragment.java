package com.alibaba.triver.tools;

import android.support.v4.app.Fragment;

/**
 * The trouble finder's third page: the mini-app's API calls.
 */
public class ApiCallProcedureFragment extends Fragment {

    public static ApiCallProcedureFragment newInstance() {
        return new ApiCallProcedureFragment();
    }
}
