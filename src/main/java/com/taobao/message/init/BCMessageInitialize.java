package com.taobao.message.init;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.BCOpenPointImplRegister;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;

import java.util.List;

/**
 * The shop chat's (im_bc) start for one identifier, beside CCMessageInitialize and
 * ImbaMessageInitialize: its open points (BCOpenPointImplRegister), with the account's long nick
 * as its own id (the id BCCustomSendMessageImpl sends as). The other starts inject their data SDK
 * first, with their channel's network adapters; no file holds the shop chat's adapters, so its
 * data SDK is injected by nobody here, and the open points (whose profile provider listens to the
 * channel's profile service) are registered only once a data SDK service stands for the channel.
 */
public class BCMessageInitialize {
    private static final String TAG = "BCMessageInitialize";

    public static void initialize(String identifier, String type, List<MessageReportOpenPointProvider> bizMsgOpenPoints) {
        if (GlobalContainer.getInstance().get(DataSDKService.class, identifier, type) == null) {
            MessageLog.e(TAG, "no data SDK for " + type + ", open points not registered");
            return;
        }
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        BCOpenPointImplRegister.register(identifier, type, account.getLongNick(), bizMsgOpenPoints);
    }
}
