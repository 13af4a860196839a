/*
 * Holds face-shaping parameters copied from a track, plus a flag that records whether a track was
 * supplied at the last update.
 */
package com.taobao.taopai.stage;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack;

public class FaceShaperElement extends ParameterElement {
    public final float[] parameters = new float[22];
    public boolean enabled = true;

    public void applyTrack(@Nullable DefaultFaceShaperTrack track) {
        // A null track only disables the element, and the previously copied parameters stay in the
        // array.
        if (track == null) {
            this.enabled = false;
        } else {
            this.enabled = true;
            final float[] parameterSet = track.getParameterSet();
            // The whole source set is copied, so a set longer than 22 values throws
            // ArrayIndexOutOfBoundsException, while a shorter one leaves the trailing slots
            // unchanged.
            System.arraycopy(parameterSet, 0, this.parameters, 0, parameterSet.length);
        }
    }
}
