/*
 * Full profile model that adds status, city, school, tags, interest tags, designer and official
 * flags, blacklist state, styles and share info to BaseUserInfo.
 */
package com.taobao.homeai.myhome.network.userInfo;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class UserInfo extends BaseUserInfo implements IMTOPDataObject {
    public String statusDesc;
    public boolean hasHomeSense;
    public boolean allowFollowRecommend;
    public String  city;
    public String  cityUrl;
    public String  school;

    public String schoolTagUrl;
    /**
     * tags holds UserTag entries with an image and a size; myTags holds InterestTag entries with
     * an id and a name.
     */
    public List<UserTag>     tags;
    public List<InterestTag> myTags;
    public String            exp;
    public boolean           designer;
    public boolean           official;
    public boolean           isInBlacklist;

    public int operationSecurityStatus;//是否被限权

    public ArrayList<String> stylesGoodAt;
    public ShareInfo         shareInfo;
}
