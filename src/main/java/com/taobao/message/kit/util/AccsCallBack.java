package com.taobao.message.kit.util;

import com.taobao.accs.base.TaoBaseService;

/**
 * Told when the ACCS push connection comes up or drops.
 */
public interface AccsCallBack {
    void onConnectChange(TaoBaseService.ConnectInfo connectInfo);
}
