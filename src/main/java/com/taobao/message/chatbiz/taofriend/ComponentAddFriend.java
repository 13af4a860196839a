package com.taobao.message.chatbiz.taofriend;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * The chat's add-friend banner, registered under NAME ("component.message.chat.addFriend",
 * TBExportCService, ExportService). Its contract, presenter and model are in this folder
 * (ContractAddFriend, PresenterAddFriend, ModelAddFriend), but the presenter and model are not built
 * (their relation service and Rx types are missing) and no file holds its view, so it
 * adds nothing to AbsComponent.
 */
@ExportComponent(name = ComponentAddFriend.NAME, register = true)
public class ComponentAddFriend extends AbsComponent<BaseProps> {

    public static final String NAME = "component.message.chat.addFriend";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public View getUIView() {
        return null;
    }
}
