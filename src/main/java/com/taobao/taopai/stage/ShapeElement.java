/*
 * Holds face-shaping values in an AMShapeData that a FaceShaperTrack can overwrite, plus an
 * enabled flag that starts true.
 */
package com.taobao.taopai.stage;

import android.support.annotation.Nullable;

import com.taobao.android.alimedia.item.AMShapeData;
import com.taobao.tixel.dom.v1.FaceShaperTrack;

public class ShapeElement extends TrackElement {

    public final AMShapeData shapeData;
    public boolean enabled;

    public ShapeElement() {
        this.shapeData = new AMShapeData();
        this.enabled = true;
    }

    /**
     * A null track leaves the earlier values in place. Otherwise six attributes are copied by
     * fixed index, and other attributes on the track are ignored.
     */
    public void applyTrack(@Nullable FaceShaperTrack track)
    {
        if (null == track) {
            return;
        }

        shapeData.bigEye = track.getAttribute(8);
        shapeData.littleFace = track.getAttribute(3);
        shapeData.shavedFace = track.getAttribute(1);
        shapeData.thinFace = track.getAttribute(2);
        shapeData.chin = track.getAttribute(4);
        shapeData.mouth = track.getAttribute(18);
    }
}
