/*
 * Serializable model of a composed comment: the content string plus lists of the mentions,
 * location tags and emoji it carries. Each BaseItem subclass yields a content token from
 * getContentName for the stored content and a display string from getUiName for the input; AitItem
 * and LbsItem also give a block name without prefix. LbsItem's display string reads an icon from
 * app resources, so it needs the application from ApplicationProvider. Each class has a static
 * $ipChange hook that, when set, takes over its methods through ipc$dispatch, and an ipc$super
 * that always throws InstantReloadException.
 */
package com.taobao.android.community.comment.ait.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.emoji.EmojiBean;
import com.taobao.android.community.comment.emoji.EmojiProvider;
import com.taobao.homeai.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.media.ApplicationProvider;

public class AitData implements Serializable {
    public static  transient volatile IpChange $ipChange;
    /**
     * Content starts as an empty string and each list as an empty list, so a new instance holds no
     * nulls in these fields.
     */
    public String content = "";
    public ArrayList<AitItem> aitItemList = new ArrayList<>();
    public ArrayList<LbsItem> lbsItemList = new ArrayList<>();
    /**
     * This list holds EmojiBean values directly rather than EmojiItem wrappers.
     */
    public ArrayList<EmojiBean> emojiItemList = new ArrayList<>();


    public static abstract class BaseItem implements Serializable {
        public static  transient volatile IpChange $ipChange;
        /**
         * Only the constructors that take a url set this; the others leave it null.
         */
        public String clickUrl;


        /**
         * 对于@xxx对应的content的值就是 "[at:xxx]"
         * 对于emoji content值就是emoji encode后的值
         */
        public abstract String getContentName();

        /**
         * 对于@xxx UI上显示是 "@xxx "
         * 对于emoji UI上显示是 ""
         */
        public abstract String getUiName();
    }

    public static class AitItem extends BaseItem implements Serializable {
        public static  transient volatile IpChange $ipChange;
        public String userName;
        public String userId;


        /**
         * This constructor leaves clickUrl null.
         */
        public AitItem(String userName, String userId) {
            this.userName = userName;
            this.userId = userId;
        }

        public AitItem(String userName, String userId, String url) {
            this.userName = userName;
            this.userId = userId;
            this.clickUrl = url;
        }

        @Override
        public String getContentName() {
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getContentName.()Ljava/lang/String;", new Object[]{this});
            }
            // e.g. userName "Ann" gives "[at:Ann]"; a null userName gives "[at:null]" through
            // string concatenation.
            return "[at:" + userName + "]";
        }

        @Override
        public String getUiName() {
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getUiName.()Ljava/lang/String;", new Object[]{this});
            }
            // Same shape as the type 2 text AitTextBlock builds, e.g. "@Ann " with its trailing
            // space.
            return "@" + userName + " ";
        }

        public String getAitBlockName(){
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getAitBlockName.()Ljava/lang/String;", new Object[]{this});
            }
            // No "@" prefix, only the name and trailing space, e.g. "Ann ".
            return userName+" ";
        }

        public static Object ipc$super(AitItem self, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            // No method name is matched, so every call reaching here fails with the name, its hash
            // code and this class path in the message; a null methodName throws
            // NullPointerException one line earlier.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/community/comment/ait/model/AitData$AitItem"));
        }
    }

    public static class LbsItem extends BaseItem implements Serializable {
        public static  transient volatile IpChange $ipChange;
        public String name;
        public String address;
        public String lat;
        public String lng;
        /**
         * Only the six-argument constructor sets poiId; the others leave it null.
         */
        public String poiId;


        public LbsItem(String name, String address, String lat, String lng, String url) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.clickUrl = url;
        }

        public LbsItem(String name, String address, String lat, String lng, String url, String poiId) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.clickUrl = url;
            this.poiId = poiId;
        }

        /**
         * Leaves every field null, so getContentName on such an item returns "[loc:null]" until
         * name is set.
         */
        public LbsItem() {
        }


        @Override
        public String getContentName() {
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getContentName.()Ljava/lang/String;", new Object[]{this});
            }
            // e.g. name "Park" gives "[loc:Park]".
            return "[loc:" + name + "]";
        }

        @Override
        public String getUiName() {
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getUiName.()Ljava/lang/String;", new Object[]{this});
            }
            // Icon string + name + trailing space, the same shape AitTextBlock builds for types
            // other than 2.
            return ApplicationProvider.getApplication().getString(R.string.icon_lbs) + name + " ";
        }

        public String getAitBlockName(){
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getAitBlockName.()Ljava/lang/String;", new Object[]{this});
            }
            // Same as the display name but without the icon prefix, e.g. "Park ".
            return name+" ";
        }

        public static Object ipc$super(LbsItem self, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            // Like AitItem, every name ends in this exception, with the LbsItem class path in the
            // message.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/community/comment/ait/model/AitData$LbsItem"));
        }
    }

    public static class EmojiItem extends BaseItem implements Serializable {
        public static  transient volatile IpChange $ipChange;
        public EmojiBean emojiBean;

        public EmojiItem(EmojiBean emojiBean) {
            // Stored as given; getContentName passes it to EmojiProvider.encode on each call.
            this.emojiBean = emojiBean;
        }

        @Override
        public String getContentName() {
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getContentName.()Ljava/lang/String;", new Object[]{this});
            }
            return EmojiProvider.encode(emojiBean);
        }

        @Override
        public String getUiName() {
            if($ipChange != null && $ipChange instanceof IpChange){
                return (String) $ipChange.ipc$dispatch("getUiName.()Ljava/lang/String;", new Object[]{this});
            }
            // Emoji add nothing to the display string; only the encoded token from getContentName
            // goes into content.
            return "";
        }

        public static Object ipc$super(EmojiItem self, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            // Like the other items, every call ends in this exception, naming the EmojiItem class
            // path.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/community/comment/ait/model/AitData$EmojiItem"));
        }

    }

}
