/*
 * Forwards each program-usage callback to its group, which binds the matte texture to the shader's
 * overlay sampler.
 */
package com.taobao.gpuviewx.support.matte;

import app.media.Callback3;
import app.media.ShaderProgram;

public class MatteProgramObserver implements Callback3<ShaderProgram> {

    private final GPUMatteViewGroup group;

    public MatteProgramObserver(GPUMatteViewGroup group) {
        this.group = group;
    }

    @Override
    public void accept(ShaderProgram shaderProgram) {
        group.onProgramChanged(shaderProgram);
    }
}
