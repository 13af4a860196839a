package com.taobao.tixel.dom.v1;

import java.io.File;

/**
 * A colour filter: its palette, its weight and the material it was loaded from.
 */
public interface FilterTrack extends Track {
    void setColorPalettePath(String colorPalette);

    String getColorPalettePath();

    void setWeight(float weight);

    float getWeight();

    void setContentDir(File contentDir);

    int getMaterialFormat();
}
