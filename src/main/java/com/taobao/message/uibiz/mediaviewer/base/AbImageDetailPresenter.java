/*
 * Abstract base for the image-detail presenter: a react-style presenter over BaseState that has
 * only a no-argument constructor.
 */
package com.taobao.message.uibiz.mediaviewer.base;

import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;

/**
 * Description : base presenter
 */

public abstract class AbImageDetailPresenter extends BaseReactPresenter<BaseState>  {

    public AbImageDetailPresenter() {
        super();
    }


}
