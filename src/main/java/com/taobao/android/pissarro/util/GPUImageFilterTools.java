package com.taobao.android.pissarro.util;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * The picture editor's filters (the filter panel's list, FilterItem.getFilters) as GPUImage
 * filters, written from their callers. NORMAL is the plain filter; each ACV_ type is a tone-curve
 * filter (an .acv curve file each, by their names). The curve files are in no file here, so each
 * tone-curve filter keeps GPUImage's default (straight) curves.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL,
        ACV_AIMEI,
        ACV_DANLAN,
        ACV_DANHUANG,
        ACV_FUGU,
        ACV_GAOLENG,
        ACV_HUAIJIU,
        ACV_JIAOPIAN,
        ACV_KEAI,
        ACV_LOMO,
        ACV_MORENJIAQIANG,
        ACV_NUANXIN,
        ACV_QINGXIN,
        ACV_RIXI,
        ACV_WENNUAN
    }

    /** The GPUImage filter of the type: the plain filter for NORMAL (or null), else a tone-curve filter. */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        if (type == null || type == FilterType.NORMAL) {
            return new GPUImageFilter();
        }
        return new GPUImageToneCurveFilter();
    }
}
