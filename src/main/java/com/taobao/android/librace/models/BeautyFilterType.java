/*
 * Integer constants identifying beauty filter nodes, numbered 0 to 9 and then 20. SOURCE retention
 * keeps the annotation out of compiled classes, so only the int values remain.
 */
package com.taobao.android.librace.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 美颜节点
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BeautyFilterType
{
    int kSkinBuffing         = 0;
    int kFaceBuffing         = 1;
    int kMakeup              = 2;
    int kFaceShape           = 3;
    int kSkinWhiting         = 4;
    int kHSV                 = 5;
    int kLUT                 = 6; // 滤镜
    int kBTBackgroundProcess = 7;
    int kBTPyramid           = 8;
    int kBTSkinResolution    = 9;
    int kBTRoiBilateral      = 20;
}
