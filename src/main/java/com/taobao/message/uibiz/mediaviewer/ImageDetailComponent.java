package com.taobao.message.uibiz.mediaviewer;

import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.uibiz.mediaviewer.base.AbImageDetailPresenter;
import com.taobao.message.uibiz.mediaviewer.base.AbImageDetailView;
import com.taobao.message.uibiz.mediaviewer.base.IImageDetailModel;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uibiz.mediaviewer.model.ImageDetailModel;
import com.taobao.message.uibiz.mediaviewer.presenter.ImageDetailPresenter;
import com.taobao.message.uibiz.mediaviewer.view.ImageDetailView;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

/**
 * The media viewer of ImageDetailFragment: ImageDetailView pages through the pictures and videos
 * that ImageDetailPresenter loads through ImageDetailModel, from the fragment's props.
 */
public class ImageDetailComponent extends BaseComponent<ImageDetailContract.Props, BaseState, AbImageDetailView, AbImageDetailPresenter, IImageDetailModel>
        implements ImageDetailContract.Interface {

    // Not registered or looked up by name anywhere: the fragment builds the component itself.
    public static final String NAME = "ImageDetailComponent";

    @Override
    public AbImageDetailView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new ImageDetailView(getProps());
        }
        return mViewImpl;
    }

    @Override
    public AbImageDetailPresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            ImageDetailContract.Props props = getProps();
            // The presenter keeps the engine's form of the props' account reference.
            Target target = props.target == null ? null
                    : Target.obtain(props.target.getTargetType(), props.target.getTargetId());
            mPresenterImpl = new ImageDetailPresenter(getModelImpl(), getViewImpl(), props.getIdentify(),
                    props.getDataSource(), props.bizType, target);
        }
        return mPresenterImpl;
    }

    @Override
    public IImageDetailModel getModelImpl() {
        if (mModelImpl == null) {
            mModelImpl = new ImageDetailModel(getProps());
        }
        return mModelImpl;
    }

    /** The view exists once mounted: the presenter then loads the items and hands them to it. */
    @Override
    public void componentDidMount() {
        super.componentDidMount();
        if (mPresenterImpl != null) {
            mPresenterImpl.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (mViewImpl != null) {
            mViewImpl.onBackPressed();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }
}
