package com.taobao.message.ui.category.view.head;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.category.ModelCategory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The message center's head (component NAME): a row of category entries from the tree, each shown
 * by its item component (ComponentHeadItem), drawn by ViewCategoryHead from PresenterCategoryHead's
 * list, wired as a BaseComponent wires its view and presenter.
 */
@ExportComponent(name = ContractCategoryHead.NAME, preload = true, register = true)
public class ComponentCategoryHead extends BaseComponentGroup<BaseProps> {

    public static final String NAME = ContractCategoryHead.NAME;

    private final ModelCategory mModel = new ModelCategory();
    private ViewCategoryHead mView;
    private PresenterCategoryHead mPresenter;
    private Disposable mStateDisposable;

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        ContractCategoryHead.Props headProps = new ContractCategoryHead.Props(props.getOpenContext(), props.getParentView());
        headProps.setIdentify(props.getIdentify());
        headProps.setDataSource(props.getDataSource());
        headProps.setParam(props.getParam());
        headProps.setExtra(props.getExtra());
        mView = new ViewCategoryHead(this);
        mPresenter = new PresenterCategoryHead(mModel, this);
        mPresenter.setProps(headProps);
        mView.onCreate(getRuntimeContext(), props.getParentView());
        mView.setEventNode(mPresenter);
        mPresenter.setDispatchParent(this);
        mView.subscribePropertyChangedEvent(mPresenter.getPropertyChangedEvent());
        mView.subscribeListPropertyChangedEvent(mPresenter.getListPropertyChangedEvent());
        mStateDisposable = Observable.wrap(mPresenter).filter(state -> state != null).subscribe(mView::onNext);
        mPresenter.start();
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        if (mStateDisposable != null) {
            mStateDisposable.dispose();
        }
        if (mPresenter != null) {
            mPresenter.end();
        }
        if (mView != null) {
            mView.onDestroy();
        }
        mModel.release();
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        return (mPresenter != null && mPresenter.handleEvent(event)) || super.handleEvent(event);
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
        return mView == null ? null : mView.getView();
    }
}
