package com.taobao.message.ui.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The message center's list (component NAME): the conversations and entries of the tree, each row
 * shown by the item component it names (conversation, title, banner...), drawn by ViewCategoryList
 * from PresenterCategoryList's rows, wired as a BaseComponent wires its view and presenter.
 */
@ExportComponent(name = ComponentCategoryList.NAME, preload = true, register = true)
public class ComponentCategoryList extends BaseComponentGroup<BaseProps> {

    public static final String NAME = "component.message.category.list";

    private final ModelCategory mModel = new ModelCategory();
    private ViewCategoryList mView;
    private PresenterCategoryList mPresenter;
    private Disposable mStateDisposable;

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        ContractCategoryList.Props listProps = new ContractCategoryList.Props(props.getOpenContext(), props.getParentView());
        listProps.setIdentify(props.getIdentify());
        listProps.setDataSource(props.getDataSource());
        listProps.setParam(props.getParam());
        listProps.setExtra(props.getExtra());
        mView = new ViewCategoryList(this);
        mPresenter = new PresenterCategoryList(mModel);
        mPresenter.setProps(listProps);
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

    /** Scrolls the list back to its first row (a double tap on the message tab). */
    public void scrollToTop() {
        if (mView != null && mView.getView() instanceof com.taobao.message.ui.category.view.CategoryListWidget) {
            ((com.taobao.message.ui.category.view.CategoryListWidget) mView.getView()).getConversationRecycleView().scrollToPosition(0);
        }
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
