// Stand-in for the share SDK's listener (com.ut.share.inter.ShareListener): told how a share ended.
package com.ut.share.inter;

import com.ut.share.ShareResponse;

public interface ShareListener {
    void onResponse(ShareResponse response);
}
