package com.taobao.message.category.headbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.ModelCategory;

/**
 * The message center's head bar (component NAME): its title bar (HeadTitleBar) and its presenter
 * (PresenterHeadBar), which handles the bar's events. CategoryLayer listens to the bar.
 */
@ExportComponent(name = ContractHeadBar.NAME, preload = true, register = true)
public class ComponentHeadBar extends AbsComponent<BaseProps> {

    public static final String NAME = ContractHeadBar.NAME;

    private int mReturnViewVisibility = View.GONE;
    private HeadTitleBar mTitleBar;
    private PresenterHeadBar mPresenter;

    /** Shows the return icon (a screen of its own) or hides it (the main tab); set before mounting. */
    public void setReturnViewVisibility(int visibility) {
        mReturnViewVisibility = visibility;
        if (mTitleBar != null) {
            mTitleBar.setReturnViewVisibility(visibility);
        }
    }

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        mTitleBar = HeadTitleBar.obtain(props.getOpenContext().getContext());
        mTitleBar.setReturnViewVisibility(mReturnViewVisibility);
        mPresenter = new PresenterHeadBar(new ModelCategory());
        mPresenter.setProps(props);
        mPresenter.setDispatchParent(this);
        mPresenter.start();
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        if (mPresenter != null) {
            mPresenter.end();
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        return (mPresenter != null && mPresenter.handleEvent(event)) || super.handleEvent(event);
    }

    public HeadTitleBar getTitleBar() {
        return mTitleBar;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Nullable
    @Override
    public View getUIView() {
        return mTitleBar;
    }
}
