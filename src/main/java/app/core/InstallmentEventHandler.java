/*
 * Drives the installment picker: parses the component's mappingData JSON into a picker component
 * and shows it in a popup panel. On confirm it writes the panel's data back as JSON and requests a
 * component refresh. It returns early, setting no event result, when fields or mappingData are
 * absent.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.ext.event.panel.installment.InstallmentPickerComponent;
import com.taobao.android.purchase.ext.event.panel.installment.InstallmentPickerPanel;

public class InstallmentEventHandler extends BaseSubscriber {

    public InstallmentEventHandler() {
        markInitialized();
    }

    @Override
    public void onUpdate(final Event3 event) {
        JSONObject fields = getFields();
        if (fields == null) {
            return;
        }
        String installmentData = fields.getString("mappingData");
        if (installmentData == null) {
            return;
        }

        // What the plugin makes of the event: the component and the page the confirm below sends.
        event.setResult(new ComponentEvent(component, engine));

        InstallmentPickerComponent installmentPickerComponent = new InstallmentPickerComponent();
        installmentPickerComponent.initOriginalData(JSONObject.parseObject(installmentData));

        InstallmentPickerPanel installmentPickerPanel = new InstallmentPickerPanel(context);
        // The listener captures fields from this call, so the later write on confirm lands in the
        // same map that was read here.
        installmentPickerPanel.setOnPanelConfirmListener(new BasePopupPanel.OnPanelConfirmListener<InstallmentPickerComponent>() {
            @Override
            public void onConfirm(InstallmentPickerComponent data) {

                fields.put("mappingData", data.data.toJSONString());

                engine.getComponentManager().request(component, null);

            }
        });

        installmentPickerPanel.show(installmentPickerComponent);

    }

}
