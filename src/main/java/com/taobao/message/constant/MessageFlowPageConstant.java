package com.taobao.message.constant;

/**
 * Step ids are distinct ints from 1 to 9. A new step needs an unused value so that code matching
 * the existing ids keeps working.
 */
public class MessageFlowPageConstant{
    /** share goods */
    public static final int AMP_SHARE_GOODS = 1;
    /** share shop */
    public static final int AMP_SHARE_SHOP = 2;
    /** share business card */
    public static final int AMP_BUSINESS_CARD = 3;
    /** share out business card contact address book */
    public static final int AMP_OUT_BUSINESS_CARD = 4;
    /** take a photo */
    public static final int TAKE_PICTURE = 5;
    /** confirm to send picture */
    public static final int CONFIRM_PICTURE = 6;
    /** mention someone */
    public static final int AMP_AT = 7;
    /** shot a video */
    public static final int SHOT_VIDEO = 8;
    /** send location */
    public static final int SEND_LOCATION = 9;
}
