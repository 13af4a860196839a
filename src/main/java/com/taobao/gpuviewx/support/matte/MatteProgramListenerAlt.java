/*
 * Relays every ShaderProgram given to accept, unchanged, to onProgramChanged of the
 * GPUMatteViewGroup bound in the constructor; the final field is never replaced.
 */
package com.taobao.gpuviewx.support.matte;

import app.media.Callback3;
import app.media.ShaderProgram;

public final class MatteProgramListenerAlt implements Callback3<ShaderProgram> {

    private final GPUMatteViewGroup group;

    public MatteProgramListenerAlt(GPUMatteViewGroup group) {
        this.group = group;
    }

    @Override
    public void accept(ShaderProgram shaderProgram2) {
        group.onProgramChanged(shaderProgram2);
    }
}
