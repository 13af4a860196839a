/*
 * Plain data holder for a tag's header: public mutable fields with no logic, marked as an MTOP
 * data object.
 */
package com.taobao.homeai.tag.data;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TagContentHeadVO implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public boolean activityTag;
    /**
     * Article counts come both as an int and as a String; nothing ties each pair together, so code
     * that sets one must set the other.
     */
    public int articleCount;
    public String articleCountStr;
    public String backgroundImage;
    public String count;
    public String descActionText;
    public String descActionUrl;
    public String displayName;
    public boolean followed;
    public String icon;
    public String id;
    public int itemArticleCount;
    public String itemArticleCountStr;
    public String name;
    public String postCount;
    public boolean showGoodsTab;
    public boolean showImageTab;
    public boolean showShareIcon;
    public int status;
    public List<SubTagVO> subTags;
    public String subTitleWithItem;
    /**
     * Kept as an untyped fastjson object, so readers must pick out its keys themselves.
     */
    public JSONObject tagDesc;
    public String tagId;
    public String tagPromoterClickUrl;
    public String tagPromoterId;
    public String tagPromoterName;
    public String type;
}
