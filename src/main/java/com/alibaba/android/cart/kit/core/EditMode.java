/*
 * Edit modes for cart components. parse maps an exact constant name to its mode, and logs and
 * returns NON for null or unknown names.
 */
package com.alibaba.android.cart.kit.core;

import android.util.Log;

import tb.Logger2;

/**
 * 编辑方式
 *
 */
public enum EditMode {

    NON,
    EDIT,
    EDIT_ALL;

    private static final String LOG_TAG = "EditMode";

    public static EditMode parse(String mLogInfo) {
        EditMode editMode = EditMode.NON;
        try {
            editMode = Enum.valueOf(EditMode.class, mLogInfo);
        } catch (Exception e) {
            Logger2.log(LOG_TAG, Log.getStackTraceString(e));
        }
        return editMode;
    }
}
