// Stand-in for the share SDK's share listener (com.ut.share.business.ShareBusinessListener, outside code): told of the channel a user shares to and of the share's end.
package com.ut.share.business;

import java.util.Map;

public interface ShareBusinessListener {
    void onShare(ShareContent content, ShareTargetType shareTargetType);

    void onFinished(Map<String, String> result);
}
