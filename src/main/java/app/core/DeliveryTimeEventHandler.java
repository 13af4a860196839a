/*
 * Shows the delivery-time picker panel for a component whose mappingData field holds JSON. On
 * confirm it saves the edited JSON and refreshes the component. Without fields or mappingData
 * nothing happens and no event result is set.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.ext.event.panel.shipdatepicker.SelectDeliveryTime;
import com.taobao.android.purchase.ext.event.panel.shipdatepicker.ShipDatePickerPanel;

public class DeliveryTimeEventHandler extends BaseSubscriber {

    public DeliveryTimeEventHandler() {
        markInitialized();
    }

    @Override
    public void onUpdate(final Event3 event) {

        JSONObject fields = getFields();

        if (fields == null) {
            return;
        }

        String deliveryData = fields.getString("mappingData");

        if (deliveryData == null) {
            return;
        }

        event.setResult(new ComponentEvent(component, engine));

        SelectDeliveryTime selectDeliveryTime = new SelectDeliveryTime();
        selectDeliveryTime.initOriginalData(JSONObject.parseObject(deliveryData));
        // Runs between loading the JSON and show, so whatever it changes is already in place when
        // the panel's fillData renders the object.
        selectDeliveryTime.setDefault();
        ShipDatePickerPanel panel = new ShipDatePickerPanel(event.getContext());

        panel.setOnPanelConfirmListener(new BasePopupPanel.OnPanelConfirmListener<SelectDeliveryTime>() {
            @Override
            public void onConfirm(SelectDeliveryTime data) {

                // Confirm writes the panel data back as JSON and refreshes the component.
                fields.put("mappingData", data.data.toJSONString());

                engine.getComponentManager().request(component, null);
            }
        });

        panel.show(selectDeliveryTime);

    }
}
