/*
 * Single-method callback that receives a ShareResponse.
 */
package com.ut.share.view;

import com.ut.share.ShareResponse;

public interface ShareListener {
    void onResponse(ShareResponse shareResponse);
}
