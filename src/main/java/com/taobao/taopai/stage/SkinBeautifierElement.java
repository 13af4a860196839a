/*
 * Holds two skin-beautifying parameters copied from a track, plus a flag that records whether a
 * track was supplied.
 */
package com.taobao.taopai.stage;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack;

public class SkinBeautifierElement extends ParameterElement {
    public boolean enabled = true;
    public final float[] parameters = new float[2];

    public void applyTrack(@Nullable DefaultSkinBeautifierTrack track) {
        // A null track only disables the element and leaves the last copied values in place.
        if (track == null) {
            this.enabled = false;
        } else {
            this.enabled = true;
            // Exactly two values are copied, so a parameter set shorter than two throws
            // ArrayIndexOutOfBoundsException, and any extra values are ignored.
            System.arraycopy(track.getParameterSet(), 0, this.parameters, 0, 2);
        }
    }
}
