package com.taobao.message.uibiz.chat.selfhelpmenu.model;

import com.taobao.message.uibiz.chat.base.IModel;
import com.taobao.message.uibiz.chat.selfhelpmenu.presenter.IMPInputMenuPresenter;

/**
 * Loads a target's self-help menu, first from the local store and then from the network, and
 * reports the results to the presenter.
 */
public interface IMPInputMenuModel extends IModel {


    /**
     * 设置presenter
     *
     * @param presenter
     */
    void setPresenter(IMPInputMenuPresenter presenter);

    /**
     * 设置targetId
     *
     * @param targetId
     */
    void setTargetId(String targetId);

    /**
     * 首次获取 从数据库中获取数据
     *
     * @param targetId
     */
    void requestDataLocal(String targetId);

    /**
     * 从网络上获取数据
     *
     * @param targetId
     */
    void requestDataRemote(String targetId);
}
