package app.media;

import com.taobao.share.taopassword.busniess.model.TaoPasswordResult;

/**
 * Told the generated password, with the sender that sends it on.
 */
public interface TaoPasswordResultCallback {

    void onResult(TaoPasswordSender sender, TaoPasswordResult result);
}
