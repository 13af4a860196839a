/*
 * Holds one user entry from a response: profile fields such as nick, display name, avatar, tags
 * and relation data, plus an encrypted user id string. The nick, display name and id arrive
 * encrypted. decrypt() replaces nick and display name with their decrypted text and parses the
 * decrypted id into userId. getUserId() does the same id decryption lazily when userId has not
 * been filled. UStyle carries the tag colours referenced by uStyle.
 */
package com.taobao.mseeage.adapter.profile.cc.getbatchuserinfo;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.SecUtils;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCybertronFollowAccountByNickResponseData implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = 1L;

    private int friend;

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    private String cvsType;

    public String getCvsType() {
        return cvsType;
    }

    public void setCvsType(String cvsType) {
        this.cvsType = cvsType;
    }

    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    private String ext;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Encrypted form of the user id, and the source that both getUserId and decrypt decrypt and
     * parse into userId.
     */
    private String sUserId;

    public String getsUserId() {
        return sUserId;
    }

    public void setsUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    /**
     * -1 means not yet resolved, and any value of zero or below makes getUserId decrypt sUserId.
     */
    private Long userId = -1l;

    public Long getUserId() {
        // Resolves the id lazily. For example, if sUserId decrypts to "12345", userId becomes
        // 12345 and later calls return it without decrypting again. If the decrypted text is not a
        // number, the exception is printed and the stored value (such as -1) is returned
        // unchanged, so the next call tries again.
        if (userId <= 0) {
            String decyptMUserIdString = SecUtils.decryptBySecurityGuard(Env.getApplication(), sUserId);
            try {
                userId = Long.parseLong(decyptMUserIdString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    private String headImgUr;

    public String getHeadImgUr() {
        return headImgUr;
    }

    public void setHeadImgUr(String headImgUr) {
        this.headImgUr = headImgUr;
    }

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    private Boolean isQuiet;

    public Boolean getIsQuiet() {
        return isQuiet;
    }

    public void setIsQuiet(Boolean isQuiet) {
        this.isQuiet = isQuiet;
    }

    private Integer userType;

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }


    private Long srcUserId;

    public Long getSrcUserId() {
        return srcUserId;
    }

    public void setSrcUserId(Long srcUserId) {
        this.srcUserId = srcUserId;
    }

    private String openTarget;

    public String getOpenTarget() {
        return openTarget;
    }

    public void setOpenTarget(String openTarget) {
        this.openTarget = openTarget;
    }

    private Integer userTag;

    public Integer getUserTag() {
        return userTag;
    }

    public void setUserTag(Integer userTag) {
        this.userTag = userTag;
    }

    private String uTag;

    public String getuTag() {
        return uTag;
    }

    public void setuTag(String uTag) {
        this.uTag = uTag;
    }

    private UStyle uStyle;

    public UStyle getuStyle() {
        return uStyle;
    }

    public void setuStyle(UStyle uStyle) {
        this.uStyle = uStyle;
    }

    private Integer relationType;

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    private Integer uType;

    public Integer getuType() {
        return uType;
    }

    public void setuType(Integer uType) {
        this.uType = uType;
    }

    /**
     * Starts as true, unlike the other Boolean fields here, which start null.
     */
    private Boolean isShowCount = true;

    public Boolean getIsShowCount() {
        return isShowCount;
    }

    public void setIsShowCount(Boolean isShowCount) {
        this.isShowCount = isShowCount;
    }

    private long modifyTime = 0;

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }


    private List<String> linkGroup;

    public List<String> getLinkGroup() {
        return linkGroup;
    }

    public void setLinkGroup(List<String> linkGroup) {
        this.linkGroup = linkGroup;
    }

    private Integer shopId;

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * Overwrites nick and displayName in place with their decrypted values, so afterwards their
     * getters return decrypted text rather than what arrived.
     */
    public void decrypt(){
        setNick(SecUtils.decryptBySecurityGuard(Env.getApplication(), getNick()));
        setDisplayName(SecUtils.decryptBySecurityGuard(Env.getApplication(), getDisplayName()));
        String decyptMUserIdString = SecUtils.decryptBySecurityGuard(Env.getApplication(), getsUserId());
        // An empty decrypted id leaves userId as it was. A non-numeric one is caught and printed,
        // which also leaves userId unchanged. getUserId retries the decryption later only if
        // userId is still zero or below.
        if(!TextUtils.isEmpty(decyptMUserIdString)) {
            try {
                setUserId(Long.parseLong(decyptMUserIdString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
