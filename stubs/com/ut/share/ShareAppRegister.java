// Stand-in for the share SDK's app registry (com.ut.share.ShareAppRegister): registering an app's key makes its executor known to ExecutorFactory.
package com.ut.share;

import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.MomoExecutor;

public class ShareAppRegister {
    public static void registerMomo(String appKey) {
        ExecutorFactory.getInstance().register(SharePlatform.Momo, new MomoExecutor(appKey));
    }
}
