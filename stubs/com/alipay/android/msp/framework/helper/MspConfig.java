// Stand-in for the cashier SDK's config (com.alipay.android.msp.framework.helper.MspConfig): its log folder under the app's files.
package com.alipay.android.msp.framework.helper;

import java.io.File;

public class MspConfig {
    private static final MspConfig INSTANCE = new MspConfig();

    public static MspConfig getInstance() {
        return INSTANCE;
    }

    public String getLogsPath() {
        return new File(GlobalHelper.getInstance().getContext().getFilesDir(), "msp_logs").getAbsolutePath();
    }
}
