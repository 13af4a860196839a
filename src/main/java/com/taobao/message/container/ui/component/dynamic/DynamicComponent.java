package com.taobao.message.container.ui.component.dynamic;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.kit.util.MessageLog;

/**
 * A view described by data ("component.key.base.dynamic"): its bizData (the props' extra) is the
 * JSON that a DynamicView parses and shows.
 */
@ExportComponent(name = DynamicComponent.NAME, register = true)
public class DynamicComponent extends AbsComponent<BaseProps> {
    private static final String TAG = "DynamicComponent";
    public static final String NAME = "component.key.base.dynamic";

    private DynamicView mView;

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
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        Activity activity = getRuntimeContext() != null ? getRuntimeContext().getContext() : null;
        if (activity == null) {
            MessageLog.e(TAG, "no page to show the view in");
            return;
        }
        mView = new DynamicView(activity);
        if (props != null && !TextUtils.isEmpty(props.getExtra())) {
            mView.parse(props.getExtra());
        }
    }

    @Override
    public View getUIView() {
        return mView;
    }
}
