/*
 * Describes a published video together with its related items, topic, location and recommendation
 * flags, and can be saved with Java serialization. Callers fill a VideoRelationshipBuilder through
 * chained setters and then call build(). build() runs the private constructor, which copies the
 * builder's values using static accessors and direct field reads. The final fields cover, bizScene
 * and topicId are fixed at that point. Every getter, setter and builder method first checks the
 * shared static $ipChange, and when it holds an IpChange, that method hands the call to
 * ipc$dispatch instead of running its own body. A topic arrives as a TopicParam and is stored as
 * JSON text.
 */
package com.taobao.taopai.business.request.share;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRelationshipModel implements Serializable {
    /**
     * Shared by all instances and by no instance's serialized form. While it is null, the methods
     * below run their own bodies. Once it is set, ipc$dispatch supplies each call's result. Calls
     * are keyed by a string such as "getTitle.()Ljava/lang/String;", which is a name followed by a
     * JVM method descriptor. The key string, not the Java method name, is what a handler must
     * match, so renaming a method here leaves its key unchanged.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fixed stream version for Java serialization. Changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7868435467254058362L;

    /**
     * Never null once built, because the constructor turns a null builder cover into "". Being
     * final, it cannot be changed after construction.
     */
    @NonNull
    public final String cover;

    private String videoUrl;
    private String fileId;
    private int duration;
    private String title;
    private String content;
    private List<String> tags;
    private String itemIds;
    /**
     * This initializer is always overwritten by the constructor with the builder's rippleType.
     * That field has the same default, so "itemRelation" survives unless the builder changed it.
     */
    private String rippleType = "itemRelation";

    /**
     * Final and assigned only in the constructor. It stays null when setBizScene was never called.
     */
    public final String bizScene;
    public String tagName;
    public String posName;
    public String posAddress;
    public String latitude;
    public String longitude;
    public String areaCode;

    public String srcScene;
    public String activityId;

    private String aspect;

    public boolean noWeitao;

    public String recommondIds;
    public String cpcItemIds;
    public boolean aiRecommend;

    public String topic;
    /**
     * Final and copied once from the builder, so it cannot change after build(). It is null unless
     * setTopicId was called.
     */
    public final String topicId;

    public Map<String ,String> urlParams;

    /**
     * Collects values before build(). The model copies references at build time, so one builder
     * can be built repeatedly. Later builder changes do not reach models already built, except
     * through shared objects such as the tags list.
     */
    public static final class VideoRelationshipBuilder{
        public static transient volatile IpChange $ipChange;

        private String videoUrl;
        private String fileId;
        private int duration;
        /**
         * cover, title and content start as "", so a model built without setting them gets ""
         * rather than null. The other strings start as null.
         */
        private String cover = "";
        private String title = "";
        private String content = "";
        private List<String> tags;
        private String itemIds;
        private String aspect;
        public String topic;
        public String bizScene;
        public String tagName;
        public String posName;
        public String posAddress;
        public String latitude;
        public String longitude;
        public String areaCode;
        public boolean noWeitao;
        public String rippleType = "itemRelation";
        public String recommondIds;
        public String cpcItemIds;
        public boolean aiRecommend;
        public String extra;
        public String topicId;
        /**
         * Starts as an empty map. setExtraParams replaces it instead of merging into it, and it
         * can set it to null.
         */
        public HashMap<String ,String> urlParams = new HashMap<>();

        /**
         * Static reads used by the model constructor. Each returns the raw field with no
         * defaulting, so a null stored earlier comes back as null.
         */
        public static String getVideoUrl2(VideoRelationshipBuilder a) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{a});
            }
            return a.videoUrl;
        }

        public static String getFileId2(VideoRelationshipBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{b});
            }
            return b.fileId;
        }

        /**
         * Returns 0 when setDuration2 was never called, since int fields default to zero.
         */
        public static int getDuration2(VideoRelationshipBuilder c) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)I", new Object[]{c})).intValue();
            }
            return c.duration;
        }

        /**
         * Returns "" by default, or null after setCover(null). The constructor replaces that null
         * with "".
         */
        public static String getCover(VideoRelationshipBuilder d) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{d});
            }
            return d.cover;
        }

        public static String getTitle2(VideoRelationshipBuilder e) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{e});
            }
            return e.title;
        }

        public static String getContent2(VideoRelationshipBuilder f) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("f.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{f});
            }
            return f.content;
        }

        public static List getTags2(VideoRelationshipBuilder g) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("g.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/util/List;", new Object[]{g});
            }
            return g.tags;
        }

        public static String getItemIds2(VideoRelationshipBuilder h) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("h.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{h});
            }
            return h.itemIds;
        }

        public static String getAspect2(VideoRelationshipBuilder i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("i.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;)Ljava/lang/String;", new Object[]{i});
            }
            return i.aspect;
        }

        /**
         * Each setter stores its argument without validation and returns this so calls chain, e.g.
         * new VideoRelationshipBuilder().setVideoUrl2(u).setDuration2(15).build().
         */
        public VideoRelationshipBuilder setVideoUrl2(String videoUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, videoUrl});
            }
            this.videoUrl = videoUrl;
            return this;
        }

        public VideoRelationshipBuilder setFileId2(String fileId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, fileId});
            }
            this.fileId = fileId;
            return this;
        }

        /**
         * No range check: a negative or zero duration is passed to the model as given. With a
         * handler installed, the int is boxed into an Integer for the dispatch array.
         */
        public VideoRelationshipBuilder setDuration2(int duration) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, new Integer(duration)});
            }
            this.duration = duration;
            return this;
        }

        public VideoRelationshipBuilder setCover(String cover) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, cover});
            }
            this.cover = cover;
            return this;
        }

        /**
         * A null title replaces the "" default and reaches the model as null, because the
         * constructor null-guards only cover.
         */
        public VideoRelationshipBuilder setTitle3(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public VideoRelationshipBuilder setContent2(String content) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, content});
            }
            this.content = content;
            return this;
        }

        /**
         * Keeps the caller's list object, not a copy. The model receives the same reference, so
         * later edits to that list show up in every model built from this builder.
         */
        public VideoRelationshipBuilder setTags2(List<String> tags) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(Ljava/util/List;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, tags});
            }
            this.tags = tags;
            return this;
        }

        public VideoRelationshipBuilder setItemIds2(String itemIds) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, itemIds});
            }
            this.itemIds = itemIds;
            return this;
        }

        /**
         * Each call creates a fresh model from the builder's current state. With a handler
         * installed, the handler's returned object is used and the constructor does not run here.
         */
        public VideoRelationshipModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipModel) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/request/share/VideoRelationshipModel;", new Object[]{this});
            }
            return new VideoRelationshipModel(this);
        }

        public VideoRelationshipBuilder setAspect2(String aspect) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("g.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, aspect});
            }
            this.aspect = aspect;
            return this;
        }

        /**
         * Stores fastjson's JSON text for the TopicParam rather than the object itself. For
         * example, TopicParam("123", "t") gives {"topicBizId":"123","topicBizType":"t"}, and that
         * string is copied to the model's topic field.
         */
        public VideoRelationshipBuilder setTopic(TopicParam topic) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$TopicParam;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, topic});
            }
            this.topic = JSONObject.toJSONString(topic);
            return this;
        }

        public VideoRelationshipBuilder setBizScene(String bizScene) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("h.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, bizScene});
            }
            this.bizScene = bizScene;
            return this;
        }

        public VideoRelationshipBuilder setTagName(String tagName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("i.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, tagName});
            }
            this.tagName = tagName;
            return this;
        }

        /**
         * The boolean is boxed into a Boolean only for the dispatch array. Without a handler, it
         * is stored directly.
         */
        public VideoRelationshipBuilder setNoWeitao(boolean noWeitao) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, new Boolean(noWeitao)});
            }
            this.noWeitao = noWeitao;
            return this;
        }

        public VideoRelationshipBuilder setRecommondIds(String recommondIds) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("j.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, recommondIds});
            }
            this.recommondIds = recommondIds;
            return this;
        }

        public VideoRelationshipBuilder setCpcItemIds(String cpcItemIds) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("k.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, cpcItemIds});
            }
            this.cpcItemIds = cpcItemIds;
            return this;
        }

        /**
         * The parameter is a Boolean but the field is a boolean. Without a handler, a null
         * argument throws NullPointerException when it is unboxed.
         */
        public VideoRelationshipBuilder setAiRecommend(Boolean aiRecommend) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, aiRecommend});
            }
            this.aiRecommend = aiRecommend;
            return this;
        }

        /**
         * Overrides the "itemRelation" default. Passing null makes the built model's rippleType
         * null as well.
         */
        public VideoRelationshipBuilder setRippleType2(String rippleType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("l.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, rippleType});
            }
            this.rippleType = rippleType;
            return this;
        }

        public VideoRelationshipBuilder setExtra(String extra) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("m.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, extra});
            }
            this.extra = extra;
            return this;
        }

        public VideoRelationshipBuilder setTopicId(String topicId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("n.(Ljava/lang/String;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, topicId});
            }
            this.topicId = topicId;
            return this;
        }

        // Also picks the location fields out of the given parameters.
        public VideoRelationshipBuilder setExtraParams(HashMap<String ,String> urlParams){
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (VideoRelationshipBuilder) ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)Lcom/taobao/taopai/business/request/share/VideoRelationshipModel$a;", new Object[]{this, urlParams});
            }
            // The map is kept by reference even when it is null or empty. In that case it still
            // replaces the default empty HashMap.
            this.urlParams = urlParams;
            // Location fields change only for a non-empty map. A null or empty map leaves values
            // from earlier calls in place.
            if (urlParams != null && !urlParams.isEmpty() && urlParams.size() > 0) {
                // Each key is read on its own, and HashMap.get returns null for a missing key. So
                // a map holding only posName sets posAddress, longitude, latitude and areaCode to
                // null, even if an earlier call had set them.
                posName = urlParams.get("posName");
                posAddress = urlParams.get("posAddress");
                longitude = urlParams.get("longitude");
                latitude = urlParams.get("latitude");
                areaCode = urlParams.get("areaCode");
            }
            return this;
        }
    }

    /**
     * Reachable only through build(). Most private fields are set through the model's own setters,
     * which check $ipChange themselves, so with a handler installed those values go to the
     * handler. Public and final fields are assigned directly.
     */
    private VideoRelationshipModel(VideoRelationshipBuilder builder) {
        this.setVideoUrl(VideoRelationshipBuilder.getVideoUrl2(builder));
        this.setFileId(VideoRelationshipBuilder.getFileId2(builder));
        this.setDuration(VideoRelationshipBuilder.getDuration2(builder));
        // getCover is read twice: once for the null check and once for the value. For example,
        // after setCover(null) the model's cover becomes "", and after setCover("x") it becomes
        // "x".
        this.cover = VideoRelationshipBuilder.getCover(builder) != null ? VideoRelationshipBuilder.getCover(builder) : "";
        this.setTitle(VideoRelationshipBuilder.getTitle2(builder));
        this.setContent(VideoRelationshipBuilder.getContent2(builder));
        this.setTags(VideoRelationshipBuilder.getTags2(builder));
        this.setItemIds(VideoRelationshipBuilder.getItemIds2(builder));
        this.setAspect(VideoRelationshipBuilder.getAspect2(builder));
        // topic is already JSON text here, produced by setTopic; no conversion happens at this
        // point.
        this.topic = builder.topic;
        this.posName = builder.posName;
        this.posAddress = builder.posAddress;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.areaCode = builder.areaCode;
        // Replaces the field's own "itemRelation" initializer, so the builder's value always wins,
        // including null.
        this.rippleType = builder.rippleType;
        this.tagName = builder.tagName;
        this.noWeitao = builder.noWeitao;
        this.recommondIds = builder.recommondIds;
        this.cpcItemIds = builder.cpcItemIds;
        this.aiRecommend = builder.aiRecommend;
        // topicId and bizScene are final, so this is their only assignment. Both can be null.
        this.topicId = builder.topicId;
        this.bizScene = builder.bizScene;
    }

    /**
     * Returns the stored aspect unchanged, which is null unless setAspect2 or setAspect supplied
     * one.
     */
    public String getAspect() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAspect.()Ljava/lang/String;", new Object[]{this}) : this.aspect;
    }

    public void setAspect(String aspect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAspect.(Ljava/lang/String;)V", new Object[]{this, aspect});
        } else {
            this.aspect = aspect;
        }
    }

    /**
     * Returns itemIds as stored. No parsing or splitting happens here.
     */
    public String getItemIds() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getItemIds.()Ljava/lang/String;", new Object[]{this}) : this.itemIds;
    }

    public void setItemIds(String itemIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setItemIds.(Ljava/lang/String;)V", new Object[]{this, itemIds});
        } else {
            this.itemIds = itemIds;
        }
    }

    public String getVideoUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVideoUrl.()Ljava/lang/String;", new Object[]{this}) : this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVideoUrl.(Ljava/lang/String;)V", new Object[]{this, videoUrl});
        } else {
            this.videoUrl = videoUrl;
        }
    }

    public String getFileId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getFileId.()Ljava/lang/String;", new Object[]{this}) : this.fileId;
    }

    public void setFileId(String fileId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFileId.(Ljava/lang/String;)V", new Object[]{this, fileId});
        } else {
            this.fileId = fileId;
        }
    }

    /**
     * A dispatched result is cast to Number and read with intValue(), so the handler may return
     * any Number type. Without a handler, this returns 0 when no duration was set.
     */
    public int getDuration() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getDuration.()I", new Object[]{this})).intValue() : this.duration;
    }

    /**
     * Unlike cover, bizScene and topicId, the fields behind these setters can be changed after
     * build().
     */
    public void setDuration(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDuration.(I)V", new Object[]{this, new Integer(duration)});
        } else {
            this.duration = duration;
        }
    }

    /**
     * Returns "" when the builder's title was left at its default, and null only if null was set
     * explicitly.
     */
    public String getTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this}) : this.content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this model and any other
     * model sharing that list.
     */
    public List<String> getTags() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getTags.()Ljava/util/List;", new Object[]{this}) : this.tags;
    }

    public void setTags(List<String> tags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTags.(Ljava/util/List;)V", new Object[]{this, tags});
        } else {
            this.tags = tags;
        }
    }

    /**
     * Returns "itemRelation" unless the builder or setRippleType changed it.
     */
    public String getRippleType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getRippleType.()Ljava/lang/String;", new Object[]{this}) : this.rippleType;
    }

    public void setRippleType(String rippleType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRippleType.(Ljava/lang/String;)V", new Object[]{this, rippleType});
        } else {
            this.rippleType = rippleType;
        }
    }

    /**
     * In the code shown, setTopic consumes this class by turning it into JSON text. Its two public
     * fields become the JSON keys.
     */
    public static class TopicParam implements Serializable {

        public static transient volatile IpChange $ipChange;
        public String topicBizId;
        public String topicBizType;

        /**
         * Stores both arguments as given, without null checks. Null values reach setTopic's JSON
         * conversion unchanged.
         */
        public TopicParam(String topicBizId, String topicBizType) {
            this.topicBizId = topicBizId;
            this.topicBizType = topicBizType;
        }
    }
}
