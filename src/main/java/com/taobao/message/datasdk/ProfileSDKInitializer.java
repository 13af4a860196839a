/*
 * Builds one profile data service for an identifier and bizType pair and registers it in the
 * global container under IProfileDataSource with that same pair, so later lookups with the pair
 * reach it.
 */
package com.taobao.message.datasdk;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.datasource.IProfileDataSource;
import com.taobao.message.datasdk.datasource.ProfileDataSourceImpl;
import com.taobao.message.kit.core.GlobalContainer;

public class ProfileSDKInitializer {

    public static transient volatile IpChange $ipChange;

    /**
     * 注入identifier，生成一套identity唯一的profile数据服务
     */
    public static void inject(String identifier, String bizType) {
        IpChange ipChange = $ipChange;
        // When the static hook is set, the call and its arguments go to it and the local body is
        // skipped.
        if (ipChange != null) {
            ipChange.ipc$dispatch("inject.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, bizType});
            return;
        }
        IProfileDataSource profileDataSource = new ProfileDataSourceImpl(identifier, bizType);
        GlobalContainer.getInstance().register(IProfileDataSource.class, identifier, bizType, profileDataSource);
    }
}
