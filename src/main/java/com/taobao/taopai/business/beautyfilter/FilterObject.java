package com.taobao.taopai.business.beautyfilter;

import java.io.File;

import android.support.annotation.Keep;

import com.taobao.tixel.api.content.Material;
import com.taobao.tixel.api.content.FilterDocument2;

import java.util.List;

@Keep
public class FilterObject extends Material implements FilterDocument2 {
    public static final String JSON_FILE_NAME = "config.json";

    public String table;
    public String icon;
    public String title;
    @Deprecated
    public String type;
    /** The images of config.json's "ms" array (FilterLoader). */
    public List<FilterImage> filterImages;
    /** The directory the filter was unpacked in (FilterLoader). */
    public String targetDir;
    /** The package's download address, which ties it back to its list entry (FilterManager). */
    public String zipUrl;

    /** The colour table file ("table" in config.json) under targetDir. */
    public File getPalettePath() {
        return new File(targetDir, table);
    }

    /** The index-th image file under targetDir. */
    public File getPath(int index) {
        return new File(targetDir, filterImages.get(index).p);
    }

    @Override
    public int getMaterialFormat() {
        // Every instance reports format 1; no field affects it.
        return 1;
    }
}
