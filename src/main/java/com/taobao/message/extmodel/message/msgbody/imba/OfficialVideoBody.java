/*
 * Video message body; picH, picW and duration are ints, so an unset value reads as 0 rather than
 * null.
 */
package com.taobao.message.extmodel.message.msgbody.imba;

import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class OfficialVideoBody extends BaseMsgBody {


    public String pic;
    public int picH;
    public int picW;
    public String url;
    public String logoUrl;
    public int duration;
    public String title;
    public String content; // 内容
    public String size;
    public String degradetext; // 降级文案




}
