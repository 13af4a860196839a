package com.taobao.message.uibiz.chat.associateinput.presenter;

import com.taobao.message.uibiz.bo.chat.MPAssociationInput;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;

/**
 * Desc: interface of association input presenter
 */

public interface IMPAssociationInputPresenter {
    //当输入文本发生改变
    void notifyKeywordsChanged(String keywords);

    //获取远端数据
    void requestDataRemote(String key, String sessionId);

    //获取远端数据成功
    void requestDataSuccess(MPAssociationInput mpAssociationInput);

    //获取远端数据失败
    void requestDataFailed();

    //获取配置信息成功
    void requestConfigSuccess(MPAssociationInputConfig mpAssociationInputConfig);
}
