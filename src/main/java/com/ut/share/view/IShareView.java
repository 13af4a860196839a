/*
 * Contract for a share panel: it accepts a listener and is shown with default text, supported apps
 * and share data.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.List;

public interface IShareView {
    void setShareViewListener(ShareViewListener shareViewListener);

    void showView(String str, List<ShareAppInfo> list, ShareData shareData);
}
