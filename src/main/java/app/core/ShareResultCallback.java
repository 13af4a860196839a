/*
 * Reports how sharing a video to a channel ended: success, or failure with cause.
 */
package app.core;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

public interface ShareResultCallback {

    void onShareSuccess(ShareVideoInfo shareInfo, final String shareChannel);

    void onShareFailure(ShareVideoInfo shareInfo, final String shareChannel, Throwable throwable);
}
