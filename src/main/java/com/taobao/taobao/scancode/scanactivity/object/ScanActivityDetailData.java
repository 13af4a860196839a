/*
 * Data object for one scan activity: id, titles, image address and an untyped array of detail
 * entries.
 */
package com.taobao.taobao.scancode.scanactivity.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ScanActivityDetailData implements IMTOPDataObject {

    public String id;
    public String title;// 活动标题
    public String subTitle;
    public String imgUrl; // 图片url地址
    public Object[] detail;
}
