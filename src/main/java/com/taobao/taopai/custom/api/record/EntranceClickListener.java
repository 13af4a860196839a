/*
 * Click listener that sends a tap on an entrance view to its customizer's showCustomModule,
 * together with the descriptor the view was set up for.
 */
package com.taobao.taopai.custom.api.record;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public final class EntranceClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    private final RecordCustomizer owner;
    private final EntranceDescriptor descriptor;

    public EntranceClickListener(RecordCustomizer owner, EntranceDescriptor descp) {
        this.owner = owner;
        descriptor = descp;
    }

    @Override
    public void onClick(View v) {
        // When the static $ipChange is set, the click is forwarded to it and showCustomModule is
        // not called.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        owner.showCustomModule(descriptor, v);
    }
}
