package app.media;

import com.taobao.share.taopassword.genpassword.model.BasePublishController;

/**
 * The app's own password handling for a share.
 */
public interface IShareBizEngine {

    void handlePassword(BasePublishController publishModel);
}
