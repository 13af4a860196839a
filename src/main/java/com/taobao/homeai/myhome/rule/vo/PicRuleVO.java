/*
 * Serializable picture rule with ratio, type, side, size and side-index fields, assembled through
 * a fluent Builder whose setters return the same builder so calls chain before build.
 */
package com.taobao.homeai.myhome.rule.vo;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PicRuleVO implements Serializable {
    public String heighRatio;
    public String widthRatio;
    public String type;
    public String picSide;
    public int size;
    //默认-1，表示未指定
    private Integer UNKNOWN_PIC_SIDE_RADIO_INDEX = -1;
    public int picSideRadioIndex  = UNKNOWN_PIC_SIDE_RADIO_INDEX;


    public static  Builder builder(){
        return  new Builder();
    }

    public static class Builder {
        private String heighRatio;
        private String widthRatio;
        private String type;
        private String picSide;
        private int size;
        private int picSideRadioIndex;

        public Builder widthRatio(String value){
            widthRatio = value;
            return  this;
        }

        public Builder heighRatio(String value){
            heighRatio = value;
            return  this;
        }

        public Builder type(String value){
            type = value;
            return  this;
        }

        public Builder picSide(String value){
            picSide = value;
            return  this;
        }

        public Builder size(int value){
            size = value;
            return this;
        }
        public Builder picSideRadioIndex(int value){
            picSideRadioIndex = value;
            return this;
        }

        /**
         * Copies every builder field onto a new instance. The builder's picSideRadioIndex starts
         * at 0, so the result holds 0 rather than the -1 field default unless picSideRadioIndex
         * was called.
         */
        public PicRuleVO build(){
            PicRuleVO  temp = new PicRuleVO();
            temp.heighRatio = this.heighRatio;
            temp.widthRatio = this.widthRatio;
            temp.type = this.type;
            temp.picSide = this.picSide;
            temp.size = this.size;
            temp.picSideRadioIndex = this.picSideRadioIndex;
            return  temp;
        }

    }
}
