/*
 * Implementers take three calls that apply a filter, beauty settings or face information, and
 * report a selected index.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.project.SimpleFaceInfo;

/**
 * 滤镜、美颜、人脸信息的 Callback
 */
public interface EditEffectCallback {
    void applyFilter(FilterRes1 filterRes1);
    void applyBeauty(BeautyData beautyData);
    void applyFaceInfo(SimpleFaceInfo simpleFaceInfo);
    int getSelectedIndex();
}
