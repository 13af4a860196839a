/*
 * Carries one group result, with names, image fields, counts kept as text, a click URL and an id,
 * and always reports span type 2.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

public class SearchGroupBean extends BaseSearchBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public String groupLogoImgUrl;
    public String groupBgImgUrl;
    public String groupName;
    /**
     * The counts are strings, so any arithmetic on them needs parsing first.
     */
    public String followerNum;
    public String activeNum;
    public String runningTopicNum;
    public String clickUrl;
    public String groupTitle;
    public String groupId;

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSpanType.()I", new Object[]{this})).intValue();
        }

        return 2;
    }

}
