/*
 * Opens a gift picker panel built from the component's mappingData JSON. On confirm it stores the
 * panel's edited JSON back under the same key and asks the component manager to refresh the
 * component. Missing fields or data end the handler before any result is set.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.ext.event.panel.gift.GiftPickComponent;
import com.taobao.android.purchase.ext.event.panel.gift.GiftPickerPanel;

public class GiftEventHandler extends BaseSubscriber {

    public GiftEventHandler() {
        markInitialized();
    }

    @Override
    public void onUpdate(final Event3 event) {

        JSONObject fields = getFields();

        if (fields == null) {
            return;
        }
        String giftData = fields.getString("mappingData");
        if (giftData == null) {
            return;
        }

        event.setResult(new ComponentEvent(component, engine));

        GiftPickComponent giftPickComponent = new GiftPickComponent();
        giftPickComponent.parse(JSONObject.parseObject(giftData));

        // The panel is built from the inherited context, not from the event's context.
        GiftPickerPanel giftPickerPanel = new GiftPickerPanel(context);

        giftPickerPanel.setOnPanelConfirmListener(new BasePopupPanel.OnPanelConfirmListener<GiftPickComponent>() {
            @Override
            public void onConfirm(GiftPickComponent data) {

                fields.put("mappingData", data.data.toJSONString());
                engine.getComponentManager().request(component, null);
            }
        });

        giftPickerPanel.show(giftPickComponent);

    }
}
