package com.taobao.message.ui.gallery;

import android.support.annotation.Nullable;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

/**
 * The grid of a conversation's pictures ("component.message.gallery"): ViewGallery shows them,
 * PresenterGallery pages them in from the conversation (ContractGallery.Props'
 * conversationIdentifier) through a PictureMessageLoader.
 */
@ExportComponent(name = ComponentGallery.NAME, register = true)
public class ComponentGallery extends BaseComponent<BaseProps, ContractGallery.State, ViewGallery, PresenterGallery, PictureLoadInterface> {

    public static final String NAME = "component.message.gallery";

    private ContractGallery.Props galleryProps() {
        BaseProps props = getProps();
        if (props instanceof ContractGallery.Props) {
            return (ContractGallery.Props) props;
        }
        ContractGallery.Props galleryProps = new ContractGallery.Props(props.getOpenContext(), props.getParentView());
        props.assign(galleryProps);
        return galleryProps;
    }

    @Nullable
    @Override
    public ViewGallery getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new ViewGallery(galleryProps());
        }
        return mViewImpl;
    }

    @Nullable
    @Override
    public PresenterGallery getPresenterImpl() {
        if (mPresenterImpl == null) {
            BaseProps props = getProps();
            mPresenterImpl = new PresenterGallery(getViewImpl(), props.getOpenContext().getContext(),
                    props.getIdentify(), props.getDataSource(), getModelImpl());
        }
        return mPresenterImpl;
    }

    @Nullable
    @Override
    public PictureLoadInterface getModelImpl() {
        if (mModelImpl == null) {
            BaseProps props = getProps();
            ConversationIdentifier identifier = galleryProps().conversationIdentifier;
            mModelImpl = new PictureMessageLoader(props.getIdentify(), props.getDataSource(), identifier);
        }
        return mModelImpl;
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
