/*
 * Integer keys for beauty parameters, numbered 1 to 8. SOURCE retention keeps the annotation out
 * of compiled classes, leaving only the int constants.
 */
package com.taobao.android.librace.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BeautyParams {
    int kBPSkinBuffing        = 1; // 磨皮
    int kBPSkinSharpen        = 2; // 锐化
    int kBPSkinWhitening      = 3; // 美白
    int kBPPouch              = 4; // 去眼袋
    int kBPNasolabialFolds    = 5; // 法令纹
    int kBPLUT                = 6; // 滤镜
    int kBPBrightEyes         = 7; // 亮眼
    int kBPSkinResolution     = 8; // 皮肤红润
}
