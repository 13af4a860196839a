package com.taobao.android.detail.datasdk.model.viewmodel.main;

/** The item title's block: the kinds of share its share button offers. */
public class TitleViewModel {
    public enum ShareType {
        SHARE_TYPE_DEFAULT,
        SHARE_TYPE_PRESENT,
        SHARE_TYPE_GIFT,
        SHARE_TYPE_AWARD
    }
}
