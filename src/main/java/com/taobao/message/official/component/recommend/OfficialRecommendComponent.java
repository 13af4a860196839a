package com.taobao.message.official.component.recommend;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.container.common.mvp.BaseProps;

/**
 * An official account's recommendations, registered under NAME ("OfficalRecommend",
 * TBExportCService). Its view and service are in this folder (RecommendLayout,
 * RecommendLayoutListAdapter, RecommendService), but they are not built, so it adds
 * nothing to AbsComponent.
 */
@ExportComponent(name = OfficialRecommendComponent.NAME, register = true)
public class OfficialRecommendComponent extends AbsComponent<BaseProps> {

    public static final String NAME = "OfficalRecommend";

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
