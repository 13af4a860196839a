/*
 * Turns a JSON description of absolute placement into ConstraintLayout layout params. parse reads
 * six optional string fields, four edges plus width and height, into an AbsoluteItemInfo.
 * convertItemInfo sizes the view through convertSizeValue and pins each given edge to the parent
 * with a margin. Sizes accept a plain integer or a percentage, while edges accept only integers.
 * Every public method first checks the static IpChange hook; when it is set, the method hands the
 * call and its arguments to it and returns its result instead of running the local code.
 */
package com.taobao.message.container.dynamic.layout.absolute;

import android.support.annotation.NonNull;
import android.support.constraint.Constraints;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.dynamic.util.SizeUtil;

/**
 * 绝对定位协议和工具方法
 */
public class AbsoluteProtocol {
    /**
     * Static hook read at the top of every method in this class; while it is null the local logic
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Raw placement values exactly as read from JSON; a null or empty field means that edge or
     * dimension is not set.
     */
    public static class AbsoluteItemInfo {
        public static transient volatile IpChange $ipChange;
        public String top;
        public String bottom;
        public String left;
        public String right;
        public String width;
        public String height;

        @Override
        public String toString() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return "AbsoluteItemInfo{" +
                    "top='" + top + '\'' +
                    ", bottom='" + bottom + '\'' +
                    ", left='" + left + '\'' +
                    ", right='" + right + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }

    /**
     * 将协议转换成真正的Constraints.LayoutParams
     */
    public static Constraints.LayoutParams convertItemInfo (@NonNull AbsoluteItemInfo itemInfo) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Constraints.LayoutParams) ipChange.ipc$dispatch("convertItemInfo.(Lcom/taobao/message/container/dynamic/layout/absolute/AbsoluteProtocol$AbsoluteItemInfo;)Landroid/support/constraint/Constraints$LayoutParams;", new Object[]{itemInfo});
        }
        // Width is measured against the screen width and height against the screen height, so a
        // pixel value larger than the matching screen side becomes MATCH_PARENT.
        SizeUtil widthUtil = convertSizeValue(itemInfo.width, SizeUtil.getScreenWidth());
        SizeUtil heightUtil = convertSizeValue(itemInfo.height, SizeUtil.getScreenHeight());
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(widthUtil.realSize, heightUtil.realSize);
        // A positive percentSize only comes with MATCH_CONSTRAINT_PERCENT, so the fraction is
        // copied to the matching percent field; for "50%" the view takes 0.5 of the constraint
        // space.
        if (widthUtil.percentSize>0) {
            layoutParams.matchConstraintPercentWidth = widthUtil.percentSize;
        }
        if (heightUtil.percentSize>0) {
            layoutParams.matchConstraintPercentHeight = heightUtil.percentSize;
        }
        // Each given edge is anchored to the parent, and its margin is the rounded result of
        // getRealPxByWidth, which is used for vertical edges too. An edge value must be an integer
        // string, since Integer.valueOf throws NumberFormatException on text such as "10%".
        if (!TextUtils.isEmpty(itemInfo.top)) {
            layoutParams.topToTop = Constraints.LayoutParams.PARENT_ID;
            layoutParams.topMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.top).intValue()));
        }
        if (!TextUtils.isEmpty(itemInfo.left)) {
            layoutParams.leftToLeft = Constraints.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.left).intValue()));
        }
        if (!TextUtils.isEmpty(itemInfo.bottom)) {
            layoutParams.bottomToBottom = Constraints.LayoutParams.PARENT_ID;
            layoutParams.bottomMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.bottom).intValue()));
        }
        if (!TextUtils.isEmpty(itemInfo.right)) {
            layoutParams.rightToRight = Constraints.LayoutParams.PARENT_ID;
            layoutParams.rightMargin = Math.round(SizeUtil.getRealPxByWidth(Integer.valueOf(itemInfo.right).intValue()));
        }
        return layoutParams;
    }

    /**
     * 将宽高或者margin的占比值或者px值
     */
    public static SizeUtil convertSizeValue(String sizeOrPercent, int screenSize) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SizeUtil) ipChange.ipc$dispatch("convertSizeValue.(Ljava/lang/String;I)Lcom/taobao/message/container/dynamic/util/SizeUtil;", new Object[]{sizeOrPercent, screenSize});
        }

        // A new SizeUtil is returned for every input, so a null or empty string leaves both fields
        // at SizeUtil's initial values.
        SizeUtil sizeUtil = new SizeUtil();
        if (!TextUtils.isEmpty(sizeOrPercent)) {
            if (sizeOrPercent.contains("%")) {
                // The last character is cut off and the rest is parsed as an integer, so "50%"
                // gives 50 and then 0.5. "100%" gives exactly 1 and maps to MATCH_PARENT, while
                // zero or negative percentages leave the result untouched.
                int percentInt = Integer.valueOf(sizeOrPercent.substring(0, sizeOrPercent.length()-1)).intValue();
                float percentFloat = percentInt / 100f;
                if (percentFloat == 1) {
                    sizeUtil.realSize = Constraints.LayoutParams.MATCH_PARENT;
                } else if(percentFloat>0) {
                    sizeUtil.realSize = Constraints.LayoutParams.MATCH_CONSTRAINT_PERCENT;
                    sizeUtil.percentSize = percentFloat;
                }
            } else {
                // A plain integer is converted with getRealPxByWidth and compared with screenSize.
                // With a 1080 screen, a result of 400.7 is truncated to 400, and anything above
                // 1080 becomes MATCH_PARENT.
                Float pxValue = SizeUtil.getRealPxByWidth(Integer.valueOf(sizeOrPercent).intValue());
                if (pxValue>screenSize) {
                    sizeUtil.realSize = Constraints.LayoutParams.MATCH_PARENT;
                } else {
                    sizeUtil.realSize = pxValue.intValue();
                }
            }
        }
        return sizeUtil;
    }

    /**
     * 将json字符串解析成AbsoluteItemInfo
     */
    public static AbsoluteItemInfo parse(String jsonStr) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AbsoluteItemInfo) ipChange.ipc$dispatch("parse.(Ljava/lang/String;)Lcom/taobao/message/container/dynamic/layout/absolute/AbsoluteProtocol$AbsoluteItemInfo;", new Object[]{jsonStr});
        }
        AbsoluteItemInfo absoluteItemInfo = new AbsoluteItemInfo();
        // Null or empty input yields an info whose fields are all null, which convertItemInfo
        // turns into params with no edge anchors.
        if (TextUtils.isEmpty(jsonStr)) {
            return absoluteItemInfo;
        }
        // fastjson's getString returns null for an absent key and turns a number such as 12 into
        // the text "12", so both quoted and unquoted integers are accepted.
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        absoluteItemInfo.top = jsonObject.getString("top");
        absoluteItemInfo.bottom = jsonObject.getString("bottom");
        absoluteItemInfo.left = jsonObject.getString("left");
        absoluteItemInfo.right = jsonObject.getString("right");
        absoluteItemInfo.width = jsonObject.getString("width");
        absoluteItemInfo.height = jsonObject.getString("height");
        return absoluteItemInfo;
    }

}
