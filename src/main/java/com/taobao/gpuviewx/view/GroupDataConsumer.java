/*
 * Per-child render callback: each received view is drawn onto the captured GpuCanvas through the
 * group's renderOneChild.
 */
package com.taobao.gpuviewx.view;

import app.media.Callback3;
import app.media.GpuCanvas;

public class GroupDataConsumer implements Callback3 {
    private final GPUViewGroup group;
    private final GpuCanvas data;

    public GroupDataConsumer(GPUViewGroup group, GpuCanvas data) {
        this.group = group;
        this.data = data;
    }

    @Override
    public void accept(Object view) {
        // Views whose visibility is anything other than VISIBLE are skipped and not drawn.
        if (((GPUView) view).getVisibility() == GPUView.VISIBLE) {
            group.renderOneChild((GPUView) view, data);
        }
    }
}
