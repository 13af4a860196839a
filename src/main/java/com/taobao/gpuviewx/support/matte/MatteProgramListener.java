/*
 * Passes each ShaderProgram received through accept straight to onProgramChanged on the
 * GPUMatteViewGroup supplied when the listener was built.
 */
package com.taobao.gpuviewx.support.matte;

import app.media.Callback3;
import app.media.ShaderProgram;

public final class MatteProgramListener implements Callback3<ShaderProgram> {

    private final GPUMatteViewGroup group;

    public MatteProgramListener(GPUMatteViewGroup group) {
        this.group = group;
    }

    @Override
    public void accept(ShaderProgram shaderProgram2) {
        group.onProgramChanged(shaderProgram2);
    }
}
