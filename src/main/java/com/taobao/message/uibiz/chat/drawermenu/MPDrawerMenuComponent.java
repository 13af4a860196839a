package com.taobao.message.uibiz.chat.drawermenu;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.uibiz.chat.drawermenu.model.MPDrawerMenuModel;
import com.taobao.message.uibiz.chat.drawermenu.presenter.MPDrawerMenuPresenter;
import com.taobao.message.uibiz.chat.drawermenu.view.MPDrawerMenuView;

/**
 * The chat's drawer menu: show opens DrawerMenuActivity with the menu's title and content, which
 * shows this component's view; dismiss asks that screen to close the drawer. The chat finds it
 * under its name (the chat biz component adapters register it so).
 */
public class MPDrawerMenuComponent extends BaseComponent<BaseProps, MPDrawerMenuState, MPDrawerMenuView, MPDrawerMenuPresenter, MPDrawerMenuModel> {

    public static final String NAME = "MPDrawerMenuComponent";

    public void show(String title, String content) {
        DrawerMenuActivity.startActivity(getRuntimeContext().getContext(), title, content, this);
    }

    /** Handled by DrawerMenuActivity's receiver, which sets the DISMISS state. */
    public void dismiss() {
        LocalBroadcastManager.getInstance(getRuntimeContext().getContext()).sendBroadcast(new Intent("DISMISS_DRAWER"));
    }

    public boolean isShowing() {
        return getViewImpl().isShowing();
    }

    @Nullable
    @Override
    public MPDrawerMenuView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new MPDrawerMenuView(getPresenterImpl());
        }
        return mViewImpl;
    }

    @Nullable
    @Override
    public MPDrawerMenuPresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            mPresenterImpl = new MPDrawerMenuPresenter(getModelImpl());
        }
        return mPresenterImpl;
    }

    @Nullable
    @Override
    public MPDrawerMenuModel getModelImpl() {
        if (mModelImpl == null) {
            mModelImpl = new MPDrawerMenuModel();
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
