/*
 * Declares the calls a presenter makes on the delivery-area view: set the delivery and content
 * text, show or dismiss an area list, pause or resume it, and report an error.
 */
package app.media;

import com.taobao.tao.sku.uimodel.AreaNewItemVO;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

/**
 * 地域
 */
public interface AreaContract extends VisibilityControl {
    void showDeliverInfo(String deliverInfo);

    void showAreaList(List<AreaNewItemVO> itemList, int entityId, AreaNewItemVO defaultArea);

    boolean dismissArea();

    void pauseArea();

    void showErrorAndDismiss(String error);

    void resumeArea();

    void setContentText(String content);
}
