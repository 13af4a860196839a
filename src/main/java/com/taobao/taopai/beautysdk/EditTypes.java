/*
 * Groups integer codes for beauty and face-shaping edit items into two annotation types that are
 * kept only in source. The annotations disappear from compiled classes, but their fields are
 * implicitly public static final int constants that other code can still read.
 */
package com.taobao.taopai.beautysdk;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EditTypes {

    public static transient volatile IpChange $ipChange;

    /**
     * Source retention means this annotation exists only at compile time, for marking int values
     * that should hold one of the codes below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BeautyPosition { // 美颜相关


        /**
         * Using -1 keeps this entry below the 0-based range of the item codes.
         */
        int position_facebeauty_back = -1;

        /**
         * The item codes in this group run without gaps from 0 to 16.
         */
        int position_facial_cleaning = 0;


        int position_thinface = 1;
        int position_littleface = 2;
        int position_shavedface = 3;

        int position_forehead = 4;
        int position_cheekbones = 5;

        int position_bigeye = 6;
        int position_canthus = 7; // 眼角开
        int position_eyespan = 8; // 眼间距

        int position_shrinknose = 9;
        int position_nosewing = 10;
        int position_noseheight = 11;

        int position_chin = 12;
        int position_mouth = 13;
        int position_mouthhight = 14;
        int position_healthy_complexion = 15; // 红润
        int position_whitenteeth = 16; // 亮白
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface AMBeautyPosition { // 美颜相关


        int position_alifacebeauty_back = -1;

        int position_alifacial_cleaning = 0;


        /**
         * Unlike the first group, these values skip numbers, for example 4 then 6 and 6 then 8, so
         * indexing by them leaves unused slots.
         */
        int position_aliShavedface = 1;
        int position_aliThinFace = 2;
        int position_aliLongFace = 3;

        int position_aliLowerJaw = 4;
        int position_aliForehead = 6;

        int position_aliBigEye = 8;
        int position_aliEyeAngle1 = 9; // 眼角开
        int position_aliCanthus = 10; // 眼间距
        int position_aliEyeAngle2 = 12;

        int position_aliThinNose = 14;
        int position_aliNosewing = 15;
        int position_aliNasalHeight = 16;

        int position_aliouthWidth = 18;
        int position_aliMouthHigh = 20;
        /**
         * At 21, this is one more than the largest other value in the group, 20.
         */
        int position_alipMAX = 21;
    }

}
