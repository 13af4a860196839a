package com.taobao.gpuviewx.support.matte;

import app.core.ShaderProgram2;
import app.core.ResultCallback4;

/**
 * Forwards program-use notifications to the group so it can bind its overlay texture.
 */
public final class MatteProgramListener implements ResultCallback4<ShaderProgram2> {

    private final GPUMatteViewGroup group;

    public MatteProgramListener(GPUMatteViewGroup group) {
        this.group = group;
    }

    @Override
    public void onChanged(ShaderProgram2 shaderProgram2) {
        group.onProgramChanged(shaderProgram2);
    }
}
