// Stand-in for the pop-up layer library's host adapter (com.alibaba.poplayer.norm.IFaceAdapter): what the app gives the layer to trigger pop-ups by, the time it checks them against and the way it opens a pop-up's link.
package com.alibaba.poplayer.norm;

import android.content.Context;

public interface IFaceAdapter {
    long getCurrentTimeStamp(Context context);

    void navToUrl(Context context, String url);
}
