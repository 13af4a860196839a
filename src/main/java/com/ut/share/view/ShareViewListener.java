/*
 * Callback a share view invokes with the chosen app and the data to share.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

public interface ShareViewListener {
    void onShare(ShareAppInfo shareAppInfo, ShareData shareData);
}
