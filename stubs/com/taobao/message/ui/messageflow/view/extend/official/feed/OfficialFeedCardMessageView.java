// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.feed.OfficialFeedCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's feed card row (message type 5001, "component.message.official.feed.card").
package com.taobao.message.ui.messageflow.view.extend.official.feed;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's feed card row (message type 5001, "component.message.official.feed.card").
 */
public class OfficialFeedCardMessageView extends OfficialCardMessageView<OfficialFeedCardContent> {
    public static final String NAME = "component.message.official.feed.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
