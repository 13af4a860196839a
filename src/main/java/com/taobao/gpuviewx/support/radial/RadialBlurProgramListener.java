/*
 * Forwards each ShaderProgram given to accept to the mProgramUseObserver of the
 * RadialBlurViewGroup fixed at construction, reading that field anew on every call.
 */
package com.taobao.gpuviewx.support.radial;

import app.media.Callback3;
import app.media.ShaderProgram;

public final class RadialBlurProgramListener implements Callback3<ShaderProgram> {

    private final RadialBlurViewGroup group;

    public RadialBlurProgramListener(RadialBlurViewGroup group) {
        this.group = group;
    }

    @Override
    public void accept(ShaderProgram shaderProgram2) {
        group.mProgramUseObserver.accept(shaderProgram2);
    }
}
