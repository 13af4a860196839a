/*
 * Bridge handler that closes the current popup through the presenter's engine each time it is
 * invoked. It ignores the incoming map, callback and component, and the callback is never invoked,
 * so callers get no reply.
 */
package app.media;

import com.alibaba.android.ultron.vfw.web.BasePublishController;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.vessel.base.VesselCallback;

import java.util.Map;

/**
 * 弹窗处理，自定义关闭逻辑
 */
public class ClosePopupBridge implements BasePublishController {

    public static final String BRIDGE_TAG = "closePopup";

    public TradeBasePresenter presenter;

    public ClosePopupBridge(TradeBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(Map<String, Object> map, VesselCallback callback, IDMComponent component) {
        //直接关闭
        presenter.getDinamicXEngine().dismissPopup(false);

    }
}
