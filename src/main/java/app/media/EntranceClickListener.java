/*
 * A click listener that ties one entrance descriptor to its hub. On click it goes through
 * EntranceModuleHub.onEntranceClick, which asks the hub to open the module named by the
 * descriptor's entranceHint.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.custom.api.record.descriptor.EntranceDescriptor;

public class EntranceClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    private final EntranceModuleHub owner;

    private final EntranceDescriptor descriptor;

    public EntranceClickListener(EntranceModuleHub owner, EntranceDescriptor descriptor) {
        this.owner = owner;
        this.descriptor = descriptor;
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The call goes through the static helper because openModule is private to the hub.
        EntranceModuleHub.onEntranceClick(owner, descriptor, view);
    }
}
