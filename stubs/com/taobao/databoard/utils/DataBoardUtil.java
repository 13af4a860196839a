// Stand-in for the data board's helper (com.taobao.databoard.utils.DataBoardUtil): marks a view with the spm its clicks are counted under (the view's content description).
package com.taobao.databoard.utils;

import android.view.View;

public class DataBoardUtil {

    public static void setSpmTag(View view, String spm) {
        if (view != null) {
            view.setContentDescription(spm);
        }
    }
}
