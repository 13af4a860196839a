package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.Serializable;

public class FilterRes1 implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String tid;

    public int id = -1;

    public int filterIndex;

    public int alpha = 80;

    public boolean choosed = false;

    public int position = -1;

    public int status;

    public int drawableId;

    public String logo;

    public String name;

    public String zipUrl;

    /** The type of the filter package it was loaded from. */
    public String type;

    /** A palette-only filter also darkens the edges. */
    public boolean vignette;

    /**
     * Excluded from JSON output only. Unlike FilterData1.path it is not transient, so Java
     * serialization keeps it.
     */
    @JSONField(serialize = false)
    public File dir;

    public String dirPath;

    /**
     * The filter's resources (its colour lookup table first), as the filter loaders fill them.
     */
    public FilterData1[] res;

    public FilterData1[] getFilterData() {
        return res;
    }

}
