package com.taobao.message.login;

import com.alibaba.mobileim.account.kit.provider.IConnectionConfigProvider;
import com.alibaba.mobileim.common.config.ConfigConstants;
import com.alibaba.mobileim.common.config.ConfigEvent;
import com.alibaba.mobileim.common.config.IConfigSubscriber;

/**
 * Whether the IM connection of a user stays online in the background, from the remote config
 * (ConfigConstants.ConfigKeys.TB_NOT_KEEP_ONLINE_BACKGROUND_RATE): the share of users, in percent,
 * that are not kept online. Each user falls in a fixed one of 100 buckets by the hash of the user
 * id. With no config every user is kept online, as WxNetLoginUtil does without a provider.
 */
public class ConnectionConfigManager implements IConnectionConfigProvider, IConfigSubscriber {

    private volatile int mNotKeepOnlineRate;

    @Override
    public boolean isKeepOnlineBackground(String userId) {
        int bucket = userId == null ? 0 : Math.floorMod(userId.hashCode(), 100);
        return bucket >= mNotKeepOnlineRate;
    }

    @Override
    public void onConfigChange(ConfigEvent event) {
        if (event == null || event.configs == null) {
            return;
        }
        String rate = event.configs.get(ConfigConstants.ConfigKeys.TB_NOT_KEEP_ONLINE_BACKGROUND_RATE);
        if (rate == null) {
            return;
        }
        try {
            mNotKeepOnlineRate = Integer.parseInt(rate.trim());
        } catch (NumberFormatException e) {
            mNotKeepOnlineRate = 0;
        }
    }
}
