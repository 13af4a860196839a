/*
 * Holds the data of one post: its type, title and text, pictures, video, tags, circle and topic,
 * goods, draft ids and picker selections. It carries that data between components as an Android
 * Parcel, and through fastjson under the @JSONField keys. Almost every accessor, and each
 * Parcelable callback, first checks the static $ipChange. When that holds an IpChange, the call is
 * handed to its ipc$dispatch with a signature string and the arguments; otherwise the field is
 * read or written directly. writeToParcel and the Parcel constructor must walk the same thirty
 * fields in the same order, and CREATOR rebuilds a post only through that constructor.
 */
package com.taobao.android.publisher.base.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.publish.cricle.GroupInfo;
import com.taobao.android.publisher.modules.publish.good.GoodBean;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UgcPost implements Parcelable, Serializable {
    /**
     * Shared by every instance. While it is null, or holds something that is not an IpChange, each
     * guarded method below works on its own fields. Otherwise the method returns whatever
     * ipc$dispatch returns, cast to the method's type.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Android looks up this static field to rebuild posts from a Parcel. It is assigned once, in
     * the static block below, before any post can be unparceled.
     */
    public static final Creator<UgcPost> CREATOR;
    /**
     * Values for the from field; FROM_DEFAULT is also its initial value. They are plain strings,
     * so callers must compare them with equals, not ==.
     */
    public static final String FROM_CIRCLE_TOPIC = "from_circle_topic";
    public static final String FROM_DEFAULT = "from_default";
    public static final String FROM_DRAFT = "from_draft";
    public static final String FROM_GUIDE = "from_guide";
    public static final String FROM_POST_DETAIL = "from_post_detail";
    public static final String FROM_TAG = "tag";
    public static final String FROM_TOPIC = "from_topic";
    /**
     * Key into the extra map; getSessionId returns the value stored under it.
     */
    public static final String POST_EXTRA_SESSION = "extra_session";
    public static final String POST_GROUP_EXTRA = "extra_group";
    public static final String POST_TAG_EXTRA = "extra_post_tag";
    /**
     * Values for postType, held as strings: "1" for image, "2" for video and "10" for text. A new
     * post starts as "1".
     */
    public static final String POST_TYPE_IMAGE = "1";
    public static final String POST_TYPE_TEXT = "10";
    public static final String POST_TYPE_VIDEO = "2";
    @JSONField(name = "groupId")
    private String circleId;
    /**
     * Kept apart from circleId and circleName; no setter here copies values between them. It
     * crosses a Parcel through Java serialization.
     */
    private GroupInfo circleBean;
    @JSONField(name = "groupName")
    private String circleName;
    @JSONField(name = "content")
    private String content;
    private String contentWithEncode;
    /**
     * A fastjson JSONObject written with writeSerializable, so every value inside it must itself
     * be Serializable for writeToParcel to succeed.
     */
    private JSONObject contentMeta;
    /**
     * Not written by writeToParcel, so a post rebuilt from a Parcel has this field null.
     */
    private JSONObject extraInfo;
    private ArrayList<String> albumIds;
    private ArrayList<String> albumNames;
    private String draftBizId;
    private String draftId;
    private String draftType;
    /**
     * fastjson uses the key emotionInfo for this field, and spaceInfo and styleInfo for the two
     * items below.
     */
    @JSONField(name = "emotionInfo")
    private SelectItem emotionItem;
    /**
     * Starts as FROM_DEFAULT. The Parcel constructor overwrites it with whatever was written,
     * which can be null.
     */
    @JSONField(name = "from")
    private String from = "from_default";
    private ArrayList<GoodBean> goodList;
    /**
     * Starts as an empty map, but the Parcel constructor replaces it with the deserialized value,
     * which is null if null was written. Every key and value must be Serializable, or
     * writeToParcel fails.
     */
    private HashMap extra = new HashMap<>();
    /**
     * Both origin ids are parceled, unlike the origin names below.
     */
    private String originGroupId;
    private String originTopicId;
    /** The names of the group and topic the post page was opened from (beside their ids). */
    private String originGroupName;
    /**
     * These two names are not part of writeToParcel, so they are lost when a post crosses a
     * Parcel, and neither setter checks $ipChange.
     */
    private String originTopicName;
    /** The id of the publish task that prepares this post's media before it is posted, if any. */
    private String mediaPrepareTaskId;
    /**
     * fastjson maps this list to picList. picListFixed below is a separate list that is parceled
     * right after it; changing one never changes the other.
     */
    @JSONField(name = "picList")
    private ArrayList<UgcPic> picList;
    private ArrayList<UgcPic> picListFixed;
    @JSONField(name = "postId")
    private String postId;
    private ArrayList<PostTag> postTagList;
    @JSONField(name = "postType")
    private String postType = "1";
    /**
     * Kept as a string, not a number, both in the field and in the Parcel.
     */
    private String runningTopicNum;
    @JSONField(name = "spaceInfo")
    private SelectItem spaceItem;
    @JSONField(name = "styleInfo")
    private SelectItem styleItem;
    /**
     * The last value in the Parcel order, written and read with Java serialization.
     */
    private StyleTemplateModel styleTemplateModel;
    @JSONField(name = "title")
    private String title;
    private String topicId;
    private String topicName;
    /**
     * Parceled with writeSerializable and cast back on reading, so UgcVideo has to be
     * Serializable.
     */
    private UgcVideo video;

    static {
        // Each creator method has the same guard, but through the creator's own $ipChange, which
        // is separate from UgcPost.$ipChange.
        Creator creator = new Creator() {
            public static transient volatile IpChange $ipChange;

            // Goes through fromParcel, which calls the UgcPost(Parcel) constructor, so reading
            // order is decided there.
            public Object createFromParcel(Parcel parcel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return fromParcel(parcel);
                }
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
            }

            // Goes through createArray, which allocates a typed UgcPost array.
            public Object[] newArray(int i) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return createArray(i);
                }
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
            }

            public UgcPost fromParcel(Parcel parcel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new UgcPost(parcel);
                }
                return (UgcPost) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{this, parcel});
            }

            public UgcPost[] createArray(int i) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // An array of i null slots, for Android to fill.
                    return new UgcPost[i];
                }
                return (UgcPost[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{this, new Integer(i)});
            }
        };
        CREATOR = creator;
    }

    /**
     * Leaves every field at its initializer: from is FROM_DEFAULT, postType is "1", extra is an
     * empty HashMap and everything else is null.
     */
    public UgcPost() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes. Adding, moving or removing one read
     * without the matching write shifts every later value into the wrong field or makes a cast
     * fail. This constructor skips the $ipChange check, and values written as null replace the
     * initializers of from, postType and extra.
     */
    public UgcPost(Parcel parcel) {
        this.postId = parcel.readString();
        this.postType = parcel.readString();
        this.from = parcel.readString();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.contentWithEncode = parcel.readString();
        // The casts here and below hold only because writeToParcel wrote these same positions with
        // writeSerializable.
        this.contentMeta = (JSONObject) parcel.readSerializable();
        // createTypedArrayList returns null where writeTypedList was given null, so these lists
        // can come back null rather than empty.
        this.picList = parcel.createTypedArrayList(UgcPic.CREATOR);
        this.picListFixed = parcel.createTypedArrayList(UgcPic.CREATOR);
        this.postTagList = parcel.createTypedArrayList(PostTag.CREATOR);
        this.video = (UgcVideo) parcel.readSerializable();
        this.circleId = parcel.readString();
        this.circleName = parcel.readString();
        this.circleBean = (GroupInfo) parcel.readSerializable();
        this.goodList = parcel.createTypedArrayList(GoodBean.CREATOR);
        this.runningTopicNum = parcel.readString();
        this.topicId = parcel.readString();
        this.topicName = parcel.readString();
        // The same null-for-null rule applies to the two string lists.
        this.albumIds = parcel.createStringArrayList();
        this.albumNames = parcel.createStringArrayList();
        // The map comes back as whatever HashMap was serialized, raw-typed, with no check on its
        // keys or values.
        this.extra = (HashMap) parcel.readSerializable();
        this.spaceItem = (SelectItem) parcel.readSerializable();
        this.emotionItem = (SelectItem) parcel.readSerializable();
        this.styleItem = (SelectItem) parcel.readSerializable();
        this.draftId = parcel.readString();
        this.draftBizId = parcel.readString();
        this.draftType = parcel.readString();
        this.originGroupId = parcel.readString();
        this.originTopicId = parcel.readString();
        this.styleTemplateModel = (StyleTemplateModel) parcel.readSerializable();
    }

    /**
     * Returns the stored object itself, so changes made through it show in this post.
     */
    public JSONObject getExtraInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.extraInfo;
        }
        return (JSONObject) ipChange.ipc$dispatch("getExtraInfo.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setExtraInfo(JSONObject extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.extraInfo = extraInfo;
        } else {
            ipChange.ipc$dispatch("setExtraInfo.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, extraInfo});
        }
    }

    /**
     * This and the guarded accessors after it return the field when $ipChange is null or not an
     * IpChange, and otherwise return ipc$dispatch's result cast to the declared type.
     */
    public String getPostId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.postId;
        }
        return (String) ipChange.ipc$dispatch("getPostId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPostId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.postId = str;
        } else {
            ipChange.ipc$dispatch("setPostId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    /**
     * Holds one of the POST_TYPE strings unless a caller stored something else; nothing here
     * checks the value.
     */
    public String getPostType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.postType;
        }
        return (String) ipChange.ipc$dispatch("getPostType.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPostType(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.postType = str;
        } else {
            ipChange.ipc$dispatch("setPostType.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    /**
     * Starts as FROM_DEFAULT and is null only if a caller or a Parcel set it so.
     */
    public String getFrom() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.from;
        }
        return (String) ipChange.ipc$dispatch("getFrom.()Ljava/lang/String;", new Object[]{this});
    }

    public void setFrom(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.from = str;
        } else {
            ipChange.ipc$dispatch("setFrom.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public SelectItem getSpaceItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.spaceItem;
        }
        return (SelectItem) ipChange.ipc$dispatch("getSpaceItem.()Lcom/taobao/android/publisher/base/data/SelectItem;", new Object[]{this});
    }

    public void setSpaceItem(SelectItem selectItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.spaceItem = selectItem;
        } else {
            ipChange.ipc$dispatch("setSpaceItem.(Lcom/taobao/android/publisher/base/data/SelectItem;)V", new Object[]{this, selectItem});
        }
    }

    public SelectItem getStyleItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.styleItem;
        }
        return (SelectItem) ipChange.ipc$dispatch("getStyleItem.()Lcom/taobao/android/publisher/base/data/SelectItem;", new Object[]{this});
    }

    public void setStyleItem(SelectItem selectItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.styleItem = selectItem;
        } else {
            ipChange.ipc$dispatch("setStyleItem.(Lcom/taobao/android/publisher/base/data/SelectItem;)V", new Object[]{this, selectItem});
        }
    }

    public SelectItem getEmotionItem() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.emotionItem;
        }
        return (SelectItem) ipChange.ipc$dispatch("getEmotionItem.()Lcom/taobao/android/publisher/base/data/SelectItem;", new Object[]{this});
    }

    public void setEmotionItem(SelectItem selectItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.emotionItem = selectItem;
        } else {
            ipChange.ipc$dispatch("setEmotionItem.(Lcom/taobao/android/publisher/base/data/SelectItem;)V", new Object[]{this, selectItem});
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.title;
        }
        return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The plain text; contentWithEncode and contentMeta are stored separately and are not derived
     * from it.
     */
    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.content;
        }
        return (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.title = str;
        } else {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    /**
     * Does not touch contentWithEncode or contentMeta, so callers that change the text must update
     * those themselves if they rely on them.
     */
    public void setContent(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.content = str;
        } else {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getContentWithEncode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.contentWithEncode;
        }
        return (String) ipChange.ipc$dispatch("getContentWithEncode.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Independent of content; setting one leaves the other as it was.
     */
    public void setContentWithEncode(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.contentWithEncode = str;
        } else {
            ipChange.ipc$dispatch("setContentWithEncode.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public JSONObject getContentMeta() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.contentMeta;
        }
        return (JSONObject) ipChange.ipc$dispatch("getContentMeta.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public void setContentMeta(JSONObject contentMeta) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.contentMeta = contentMeta;
        } else {
            ipChange.ipc$dispatch("setContentMeta.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, contentMeta});
        }
    }

    /**
     * Returns the list itself, not a copy. Adding or removing pictures through it changes this
     * post and what writeToParcel later writes.
     */
    public ArrayList<UgcPic> getPicList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.picList;
        }
        return (ArrayList) ipChange.ipc$dispatch("getPicList.()Ljava/util/ArrayList;", new Object[]{this});
    }

    /** The edits of the post's picture at index, as its edit JSON holds them (none when it has none). */
    public ImageEditInfo getEditInfo(int index) {
        // picList must be non-null and index within 0 to size minus 1, or this line throws. Unlike
        // the accessors around it, this method skips the $ipChange check.
        String json = this.picList.get(index).getEditInfo();
        // A null or empty edit string gives a fresh, blank ImageEditInfo; otherwise fastjson
        // parses a new one from the JSON. For example, a picture whose getEditInfo() is "" yields
        // a blank object. Either way the result is new, so changing it does not update the
        // picture's stored JSON.
        return TextUtils.isEmpty(json) ? new ImageEditInfo() : JSON.parseObject(json, ImageEditInfo.class);
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * in this post.
     */
    public void setPicList(ArrayList<UgcPic> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.picList = arrayList;
        } else {
            ipChange.ipc$dispatch("setPicList.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }

    /**
     * Returns the stored list itself; null until set, or after a Parcel that carried null.
     */
    public ArrayList<UgcPic> getPicListFixed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.picListFixed;
        }
        return (ArrayList) ipChange.ipc$dispatch("getPicListFixed.()Ljava/util/ArrayList;", new Object[]{this});
    }

    public void setPicListFixed(ArrayList<UgcPic> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.picListFixed = arrayList;
        } else {
            ipChange.ipc$dispatch("setPicListFixed.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }

    public UgcVideo getVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.video;
        }
        return (UgcVideo) ipChange.ipc$dispatch("getVideo.()Lcom/taobao/android/publisher/base/data/UgcVideo;", new Object[]{this});
    }

    /**
     * The video is stored as given; nothing here changes postType to match it.
     */
    public void setVideo(UgcVideo ugcVideo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.video = ugcVideo;
        } else {
            ipChange.ipc$dispatch("setVideo.(Lcom/taobao/android/publisher/base/data/UgcVideo;)V", new Object[]{this, ugcVideo});
        }
    }

    public String getCircleId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.circleId;
        }
        return (String) ipChange.ipc$dispatch("getCircleId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Changes only the id; circleName and circleBean keep their old values.
     */
    public void setCircleId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.circleId = str;
        } else {
            ipChange.ipc$dispatch("setCircleId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getCircleName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.circleName;
        }
        return (String) ipChange.ipc$dispatch("getCircleName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setCircleName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.circleName = str;
        } else {
            ipChange.ipc$dispatch("setCircleName.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getRunningTopicNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.runningTopicNum;
        }
        return (String) ipChange.ipc$dispatch("getRunningTopicNum.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Stored as given, with no numeric parsing or check.
     */
    public void setRunningTopicNum(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.runningTopicNum = str;
        } else {
            ipChange.ipc$dispatch("setRunningTopicNum.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getTopicId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.topicId;
        }
        return (String) ipChange.ipc$dispatch("getTopicId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Separate from originTopicId, which is set on its own and never changed here.
     */
    public void setTopicId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.topicId = str;
        } else {
            ipChange.ipc$dispatch("setTopicId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getTopicName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.topicName;
        }
        return (String) ipChange.ipc$dispatch("getTopicName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTopicName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.topicName = str;
        } else {
            ipChange.ipc$dispatch("setTopicName.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public ArrayList<String> getAlbumIds() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.albumIds;
        }
        return (ArrayList) ipChange.ipc$dispatch("getAlbumIds.()Ljava/util/ArrayList;", new Object[]{this});
    }

    /**
     * Stored and parceled independently of albumNames; nothing here keeps the two lists the same
     * length.
     */
    public void setAlbumIds(ArrayList<String> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.albumIds = arrayList;
        } else {
            ipChange.ipc$dispatch("setAlbumIds.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }

    public ArrayList<String> getAlbumNames() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.albumNames;
        }
        return (ArrayList) ipChange.ipc$dispatch("getAlbumNames.()Ljava/util/ArrayList;", new Object[]{this});
    }

    public void setAlbumNames(ArrayList<String> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.albumNames = arrayList;
        } else {
            ipChange.ipc$dispatch("setAlbumNames.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }

    /**
     * Returns the live raw map, so entries a caller puts in are parceled with the post and read by
     * getSessionId.
     */
    public HashMap getExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.extra;
        }
        return (HashMap) ipChange.ipc$dispatch("getExtra.()Ljava/util/HashMap;", new Object[]{this});
    }

    /**
     * Accepts null; getSessionId then returns "", and writeToParcel writes null, so the map comes
     * back null from a Parcel.
     */
    public void setExtra(HashMap hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.extra = hashMap;
        } else {
            ipChange.ipc$dispatch("setExtra.(Ljava/util/HashMap;)V", new Object[]{this, hashMap});
        }
    }

    public String getDraftId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.draftId;
        }
        return (String) ipChange.ipc$dispatch("getDraftId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Draft id, draft biz id and draft type are each set on their own; none of them is derived
     * from another.
     */
    public void setDraftId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.draftId = str;
        } else {
            ipChange.ipc$dispatch("setDraftId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getDraftBizId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.draftBizId;
        }
        return (String) ipChange.ipc$dispatch("getDraftBizId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDraftBizId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.draftBizId = str;
        } else {
            ipChange.ipc$dispatch("setDraftBizId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getDraftType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.draftType;
        }
        return (String) ipChange.ipc$dispatch("getDraftType.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDraftType(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.draftType = str;
        } else {
            ipChange.ipc$dispatch("setDraftType.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    /**
     * Changes only the origin id; the current circleId is left alone.
     */
    public void setOriginGroupId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.originGroupId = str;
        } else {
            ipChange.ipc$dispatch("setOriginGroupId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getOriginGroupId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.originGroupId;
        }
        return (String) ipChange.ipc$dispatch("getOriginGroupId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setOriginTopicId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.originTopicId = str;
        } else {
            ipChange.ipc$dispatch("setOriginTopicId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getOriginTopicId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.originTopicId;
        }
        return (String) ipChange.ipc$dispatch("getOriginTopicId.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * Stores the caller's list reference, which is parceled with PostTag.CREATOR on the reading
     * side.
     */
    public void setPostTagList(ArrayList<PostTag> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.postTagList = arrayList;
        } else {
            ipChange.ipc$dispatch("setPostTagList.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }

    public ArrayList<PostTag> getPostTagList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.postTagList;
        }
        return (ArrayList) ipChange.ipc$dispatch("getPostTagList.()Ljava/util/ArrayList;", new Object[]{this});
    }

    public StyleTemplateModel getStyleTemplateModel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.styleTemplateModel;
        }
        return (StyleTemplateModel) ipChange.ipc$dispatch("getStyleTemplateModel.()Lcom/taobao/android/publisher/base/data/StyleTemplateModel;", new Object[]{this});
    }

    public void setStyleTemplateModel(StyleTemplateModel styleTemplateModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.styleTemplateModel = styleTemplateModel;
        } else {
            ipChange.ipc$dispatch("setStyleTemplateModel.(Lcom/taobao/android/publisher/base/data/StyleTemplateModel;)V", new Object[]{this, styleTemplateModel});
        }
    }

    /**
     * Returns "" when extra is null or lacks the key "extra_session" (POST_EXTRA_SESSION);
     * otherwise it returns the stored value cast to String. With extra {extra_session="s1"} it
     * returns "s1", and with an empty map it returns "". A key mapped to null returns null, not
     * "", and a non-String value throws ClassCastException.
     */
    public String getSessionId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSessionId.()Ljava/lang/String;", new Object[]{this});
        } else if (this.extra == null || !this.extra.containsKey("extra_session")) {
            return "";
        } else {
            return (String) this.extra.get("extra_session");
        }
    }

    /**
     * Does not update circleId or circleName, so callers set those separately.
     */
    public void setCircleBean(GroupInfo groupInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.circleBean = groupInfo;
        } else {
            ipChange.ipc$dispatch("setCircleBean.(Lcom/taobao/android/publisher/modules/publish/cricle/GroupInfo;)V", new Object[]{this, groupInfo});
        }
    }

    public GroupInfo getCircleBean() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.circleBean;
        }
        return (GroupInfo) ipChange.ipc$dispatch("getCircleBean.()Lcom/taobao/android/publisher/modules/publish/cricle/GroupInfo;", new Object[]{this});
    }

    /**
     * Stores the caller's list reference; it is parceled with writeTypedList, so each GoodBean
     * must be Parcelable.
     */
    public void setGoodList(ArrayList<GoodBean> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.goodList = arrayList;
        } else {
            ipChange.ipc$dispatch("setGoodList.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
        }
    }

    public ArrayList<GoodBean> getGoodList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.goodList;
        }
        return (ArrayList) ipChange.ipc$dispatch("getGoodList.()Ljava/util/ArrayList;", new Object[]{this});
    }

    /**
     * Returns 0 because none of the parceled values are file descriptors.
     */
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
    }

    /**
     * Writes thirty fields in the order the Parcel constructor reads them, so any change here
     * needs the same change there. extraInfo, originGroupName, originTopicName and
     * mediaPrepareTaskId are not written. The flags argument i is passed only to ipc$dispatch.
     */
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            parcel.writeString(this.postId);
            parcel.writeString(this.postType);
            parcel.writeString(this.from);
            parcel.writeString(this.title);
            parcel.writeString(this.content);
            parcel.writeString(this.contentWithEncode);
            // Java serialization of contentMeta fails at runtime if it holds a non-Serializable
            // value.
            parcel.writeSerializable(this.contentMeta);
            // A null list is written as a marker that createTypedArrayList turns back into null.
            parcel.writeTypedList(this.picList);
            parcel.writeTypedList(this.picListFixed);
            parcel.writeTypedList(this.postTagList);
            parcel.writeSerializable(this.video);
            parcel.writeString(this.circleId);
            parcel.writeString(this.circleName);
            parcel.writeSerializable(this.circleBean);
            parcel.writeTypedList(this.goodList);
            parcel.writeString(this.runningTopicNum);
            parcel.writeString(this.topicId);
            parcel.writeString(this.topicName);
            parcel.writeStringList(this.albumIds);
            parcel.writeStringList(this.albumNames);
            // The whole extra map goes through Java serialization, so one non-Serializable entry
            // makes this call fail.
            parcel.writeSerializable(this.extra);
            parcel.writeSerializable(this.spaceItem);
            parcel.writeSerializable(this.emotionItem);
            parcel.writeSerializable(this.styleItem);
            parcel.writeString(this.draftId);
            parcel.writeString(this.draftBizId);
            parcel.writeString(this.draftType);
            parcel.writeString(this.originGroupId);
            parcel.writeString(this.originTopicId);
            parcel.writeSerializable(this.styleTemplateModel);
            // Stops here so the dispatch below never runs after a direct write.
            return;
        }
        // Dispatch receives this post, the parcel and the boxed flags, in that order.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = parcel;
        args[2] = new Integer(i);
        ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", args);
    }

    /**
     * Sets the field directly with no $ipChange check; the value is not parceled.
     */
    public void setOriginGroupName(String name) {
        this.originGroupName = name;
    }

    public void setOriginTopicName(String name) {
        this.originTopicName = name;
    }

    /**
     * Returns the field directly, without the $ipChange check. The field is not written to a
     * Parcel, so it is null on any post rebuilt from one.
     */
    public String getMediaPrepareTaskId() {
        return mediaPrepareTaskId;
    }
}
