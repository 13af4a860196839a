package com.taobao.gpuviewx.support.radial;

import app.core.ShaderProgram2;
import app.core.ResultCallback4;

/**
 * Forwards program-use notifications to the group so it can set its blur uniforms.
 */
public final class RadialBlurProgramListener implements ResultCallback4<ShaderProgram2> {

    private final RadialBlurViewGroup group;

    public RadialBlurProgramListener(RadialBlurViewGroup group) {
        this.group = group;
    }

    @Override
    public void onChanged(ShaderProgram2 shaderProgram2) {
        group.onProgramChanged(shaderProgram2);
    }
}
