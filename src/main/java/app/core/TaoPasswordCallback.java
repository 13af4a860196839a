package app.core;

import com.taobao.share.taopassword.genpassword.model.PasswordMediaNode;

/**
 * 处理淘口令回调
 */
public interface TaoPasswordCallback {

    /**
     * 当淘口令获取成功，进行业务回调处理
     *
     * @param mediaNode
     *            淘口令媒体信息
     */
    void onPasswordGenerated(PasswordMediaNode mediaNode);
}
