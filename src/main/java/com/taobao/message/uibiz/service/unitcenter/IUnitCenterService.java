/*
 * Declares the dynamic card service that replaces standard message cards. It syncs cloud
 * templates, builds weex or native views from UnitCenterParams, refreshes a weex view, previews
 * layouts, and releases state per conversation on destroy. Separate integer constants describe
 * render types and compatibility types.
 */
package com.taobao.message.uibiz.service.unitcenter;

import android.view.View;

import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterClickLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterNameLisenter;
import com.taobao.message.uibiz.service.unitcenter.lisenter.IUnitCenterViewLisenter;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterParams;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterPreviewParams;
import com.taobao.message.uibiz.service.unitcenter.model.UnitCenterTemplateParams;

/**
 * 动态化替换标准卡片的组件服务
 */
public interface IUnitCenterService {

    String UNIT_CENTER_WRAP_KEY = "layoutJson";

    /**
     * Render types take 2, 3 and 4; 0 and 1 are not used by this set.
     */
    int UNIT_CENTER_TYPE_FLEX_TEMPLATE = 2;

    /**
     * Weex卡片统一解析器
     */
    int UNIT_CENTER_TYPE_WEEX = 3;

    /**
     * DinamicX跨平台组件
     */
    int UNIT_CENTER_TYPE_DINAMICX = 4;

    /**
     * Compatibility codes use a separate numbering from the render types: flex template is 2 in
     * both sets, but weex is 1 here and 3 there, so the two sets must not be compared with each
     * other.
     */
    int UNIT_CENTER_COMPATIBLE_TYPE_NATIVE = 0;
    int UNIT_CENTER_COMPATIBLE_TYPE_WEEX = 1;
    int UNIT_CENTER_COMPATIBLE_TYPE_FLEX_TEMPLATE = 2;


    /**
     * Weex卡容器版本号
     */
    int WEEX_CARD_CONTAINER_VERSION = 3;

    /**
     * 同步云端Weex组件模版
     */
    void onSyncUnitCenterTemplate(UnitCenterTemplateParams unitCenterParams);

    /**
     * 销毁时调用
     */
    void onDestroyUnitCenter(String convId);

    void removeIUnitCenteNameLisenter(IUnitCenterNameLisenter iUnitCenteNameLisenter);

    /**
     * 解析业务数据并产出weex视图
     */
    View onUnitCenterWeexView(UnitCenterParams unitCenterParams);

    /**
     * The weex view is passed as an untyped Object, so the compiler cannot check what a caller
     * passes in.
     */
    void onUnitCenterRefreshWeexView(UnitCenterParams unitCenterParams, Object weexView);

    void onLayoutPreview(UnitCenterPreviewParams unitCenterPreviewParams);

    /**
     * 原生视图
     */
    View onUnitCenterView(UnitCenterParams unitCenterParams);

    void removeUnitCenterViewLisenter(IUnitCenterViewLisenter iUnitCenterViewLisenter);

    void removeUnitCenterClickLisenter(IUnitCenterClickLisenter iUnitCenterClickLisenter);

    /**
     * 用于适配检查
     */
    int onCheckUnitCenterCompatible(String acsChainName);

    String onUnitCenterName(UnitCenterParams unitCenterParams);

    void setUnitCenterLog(IUnitCenterLog iUnitCenterLog);

    /**
     * 原生展示的LayoutInfo数据结构
     */
    Object getUnitCenterLayoutInfoModel(String dynamicTemplate, String acsChainName);

}
