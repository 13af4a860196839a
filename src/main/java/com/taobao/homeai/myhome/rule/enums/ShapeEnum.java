/*
 * Classifies a picture's aspect as SQUARE, WIDE_SHAPE, HIGH_SHAPE or UNKNOWN, and each constant
 * carries a width and height ratio pair. The PicItemVO overload passes the picture's width and
 * height through i.a into the int overload. The int overload handles zero and equal sides itself;
 * otherwise it rounds width/height to two decimals and hands the result to the double overload.
 */
package com.taobao.homeai.myhome.rule.enums;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.expressionv2.i;
import com.taobao.homeai.myhome.rule.vo.PicItemVO;

import java.math.BigDecimal;

/**
 * 不同长宽比例图片布局类型
 */
public enum ShapeEnum {

    SQUARE(0.5f, 0.5f), // 正方形

    WIDE_SHAPE(0.6f, 0.4f), // 宽图
    HIGH_SHAPE(0.4f, 0.6f), // 长图
    UNKNOWN(0.0f, 0.0f); // 未获取到图片尺寸信息时的未知类型

    public static transient volatile IpChange $ipChange;
    private Float heighRatio;
    private Float withRatio;

    /**
     * Arguments come in width, height order, so WIDE_SHAPE has width ratio 0.6 and height ratio
     * 0.4.
     */
    private ShapeEnum(Float withRatio, Float heighRatio) {
        this.withRatio = withRatio;
        this.heighRatio = heighRatio;
    }

    public Float getWidthRatio() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Float) ipChange.ipc$dispatch("getWidthRatio.()Ljava/lang/Float;", new Object[]{this}) : this.withRatio;
    }

    public Float getHeighRatio() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Float) ipChange.ipc$dispatch("getHeighRatio.()Ljava/lang/Float;", new Object[]{this}) : this.heighRatio;
    }

    public static ShapeEnum getShapeEnum(PicItemVO picItemVO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShapeEnum) ipChange.ipc$dispatch("getShapeEnum.(Lcom/taobao/homeai/myhome/rule/vo/PicItemVO;)Lcom/taobao/homeai/myhome/rule/enums/ShapeEnum;", new Object[]{picItemVO});
        }
        return getShapeEnum(i.a(Integer.valueOf(picItemVO.width)), i.a(Integer.valueOf(picItemVO.height)));
    }

    public static ShapeEnum getShapeEnum(double ratio) {
        IpChange ipChange = $ipChange;
        // Ratios of 1.0 or less give HIGH_SHAPE and larger ones give WIDE_SHAPE; for example, 300
        // wide by 400 high gives 0.75 and so HIGH_SHAPE.
        return ipChange != null ? (ShapeEnum) ipChange.ipc$dispatch("getShapeEnum.(D)Lcom/taobao/homeai/myhome/rule/enums/ShapeEnum;", new Object[]{new Double(ratio)}) : ratio <= 1.0d ? HIGH_SHAPE : ratio > 1.0d ? WIDE_SHAPE : SQUARE;
    }

    public static ShapeEnum getShapeEnum(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShapeEnum) ipChange.ipc$dispatch("getShapeEnum.(II)Lcom/taobao/homeai/myhome/rule/enums/ShapeEnum;", new Object[]{new Integer(width), new Integer(height)});
        } else if (width == 0 || height == 0) {
            return UNKNOWN;
        } else {
            if (width == height) {
                return SQUARE;
            }
            // The float quotient is rounded half up to two places by setScale(2, 4): 400 wide by
            // 300 high gives 1.333..., which becomes 1.33 and maps to WIDE_SHAPE.
            return getShapeEnum(new BigDecimal(((float) width) / ((float) height)).setScale(2, 4).doubleValue());
        }
    }
}
