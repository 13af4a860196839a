package app.core;

import com.taobao.tao.sku.uimodel.AreaNewItemVO;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

/**
 * Calls the area presenter makes for content text, delivery line and the popup lifecycle.
 */
public interface SkuAreaView extends VisibilityControl {
    void resumePopup();

    void setAreaContent(String content);

    void setDeliverInfo(String deliverInfo);

    void pausePopup();

    void showAreaList(List<AreaNewItemVO> areaList, int level, AreaNewItemVO selectedItem);

    void onPopupDismiss(String message);

    boolean hidePopup();

    /** The chooser shows the areas of a level below the first. */
    void showBranches();

    /** The chooser shows the first level's areas. */
    void showRootList();
}
