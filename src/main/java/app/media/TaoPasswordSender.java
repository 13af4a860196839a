package app.media;

import android.content.Context;

import com.taobao.share.taopassword.constants.TPTargetType;

/**
 * Sends a password text to its target.
 */
public interface TaoPasswordSender {

    void send(Context context, TPTargetType target, String text, ShareCallback callback);
}
