package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

/**
 * 分期信息视图接口，定义分期区域的渲染行为契约。
 */
public interface InstallmentView2 extends VisibilityControl {

    /**
     * 渲染分期标题文本。
     *
     * @param title 标题文本内容
     */
    void setTitle(String title);

    /**
     * 渲染分期描述信息。
     *
     * @param installDesc 分期描述文本
     */
    void setSubtitle(String installDesc);

    /**
     * 渲染分期方案列表。
     *
     * @param installmentList 分期数据项列表
     */
    void setItems(List<InstallmentItem> installmentList);

    /**
     * 用新数据刷新已有的分期选项。
     *
     * @param installmentList 分期数据项列表
     */
    void updateItemStates(List<InstallmentItem> installmentList);
}
