/*
 * Carries the state the media viewer starts from: the content model with its posts, which post and
 * which image are current, and flags for the current login user, further pages, entry animation
 * and exit to origin. It also holds a namespace, biz type, instance id and a list of option
 * entities. Each method first defers to the static $ipChange hook when it is set, and otherwise
 * reads or writes a single field. getCurrentPost links this object to its content by indexing the
 * post list with currentPostIndex. The nested builder turns one flat media list into a model with
 * exactly one post at index 0.
 */
package com.taobao.android.community.biz.imageviewer.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.imageviewer.data.MediaModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaViewerModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    private MediaViewerContentModel content;
    /**
     * Index into content's post list; left unset it is 0, which build relies on because it places
     * its only post at position 0.
     */
    private int currentPostIndex;
    /**
     * build fills this from the builder's currentIndex, the same value it gives the single post as
     * that post's own current index.
     */
    private int currentImageIndex;
    private boolean isCurrentLoginUser;
    private boolean hasMore;
    private String namespace;

    private boolean needExitToOrigin = false;

    private boolean needEnterAnim = false;

    /**
     * Starts as an empty list, so getOptionEntities returns non-null unless
     * setOptionEntities(null) replaces it; the setter keeps the given list, not a copy.
     */
    private ArrayList<ImgOptionEntity> optionEntities = new ArrayList<>();

    private String bizType;


    private String instanceId;


    public MediaViewerContentModel getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaViewerContentModel) ipChange.ipc$dispatch("getContent.()Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerContentModel;", new Object[]{this});
        }
        return this.content;
    }

    public void setContent(MediaViewerContentModel mediaViewerContentModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerContentModel;)V", new Object[]{this, mediaViewerContentModel});
            return;
        }
        this.content = mediaViewerContentModel;
    }

    public int getCurrentPostIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's reply is cast to Number and unboxed, so a hook that returns null throws a
            // NullPointerException here rather than yielding 0.
            return ((Number) ipChange.ipc$dispatch("getCurrentPostIndex.()I", new Object[]{this})).intValue();
        }
        return this.currentPostIndex;
    }

    public void setCurrentPostIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentPostIndex.(I)V", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.currentPostIndex = i;
    }

    public int getCurrentImageIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCurrentImageIndex.()I", new Object[]{this})).intValue();
        }
        return this.currentImageIndex;
    }

    public void setCurrentImageIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentImageIndex.(I)V", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.currentImageIndex = i;
    }

    public boolean isCurrentLoginUser() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Same unboxing as the int getters; a null reply from the hook throws rather than
            // reading as false.
            return ((Boolean) ipChange.ipc$dispatch("isCurrentLoginUser.()Z", new Object[]{this})).booleanValue();
        }
        return this.isCurrentLoginUser;
    }

    public void setCurrentLoginUser(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurrentLoginUser.(Z)V", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.isCurrentLoginUser = z;
    }

    public String getNamespace() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNamespace.()Ljava/lang/String;", new Object[]{this});
        }
        return this.namespace;
    }

    public void setNamespace(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNamespace.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.namespace = str;
    }

    public MediaPostModel getCurrentPost() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MediaPostModel) ipChange.ipc$dispatch("getCurrentPost.()Lcom/taobao/android/community/biz/imageviewer/data/MediaPostModel;", new Object[]{this});
        }
        // Any failure in the chain is caught: null content, null posts, or an index outside the
        // list. For example, with two posts and currentPostIndex 2 (or -1), get throws
        // IndexOutOfBoundsException, the stack trace is printed and null is returned, so callers
        // must check for null.
        try {
            return getContent().getPosts().get(this.currentPostIndex);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public String getInstanceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getInstanceId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.instanceId;
    }

    public void setInstanceId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInstanceId.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.instanceId = str;
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizType;
    }

    public void setHasMore(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHasMore.(Z)V", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.hasMore = z;
    }

    /**
     * The getter has no is- prefix, so callers read this flag through hasMore() while writing it
     * with setHasMore.
     */
    public boolean hasMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasMore.()Z", new Object[]{this})).booleanValue();
        }
        return this.hasMore;
    }

    public void setBizType(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.bizType = str;
    }

    public boolean isNeedExitToOrigin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNeedExitToOrigin.()Z", new Object[]{this})).booleanValue();
        }
        return this.needExitToOrigin;
    }

    public void setNeedExitToOrigin(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNeedExitToOrigin.(Z)V", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.needExitToOrigin = z;
    }

    public ArrayList<ImgOptionEntity> getOptionEntities() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("getOptionEntities.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return this.optionEntities;
    }

    public void setOptionEntities(ArrayList<ImgOptionEntity> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOptionEntities.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
            return;
        }
        this.optionEntities = arrayList;
    }

    public boolean isNeedEnterAnim() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNeedEnterAnim.()Z", new Object[]{this})).booleanValue();
        }
        return this.needEnterAnim;
    }

    public void setNeedEnterAnim(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNeedEnterAnim.(Z)V", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.needEnterAnim = z;
    }

    /**
     * Gathers a media list, start index, biz type and navigation title for build. Fields that are
     * never set stay null or 0, and each setter returns this, so calls can be chained in any order
     * before build.
     */
    public static class MediaViewerBuilder {
        public static transient volatile IpChange $ipChange;
        private List<MediaModel> mediaList;
        private int currentIndex;
        private String bizType;
        private String naviTitle;

        public MediaViewerBuilder mediaList(List<MediaModel> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                // The hook key for this method starts with the name a, not mediaList. naviTitle,
                // currentIndex and build share that name, and bizType uses b because a with a
                // String descriptor is already taken, so the descriptor after the dot is what
                // tells the entries apart.
                return (MediaViewerBuilder) ipChange.ipc$dispatch("a.(Ljava/util/List;)Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel$a;", new Object[]{this, list});
            }
            this.mediaList = list;
            return this;
        }

        public MediaViewerBuilder naviTitle(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (MediaViewerBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel$a;", new Object[]{this, str});
            }
            this.naviTitle = str;
            return this;
        }

        public MediaViewerBuilder currentIndex(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (MediaViewerBuilder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel$a;", new Object[]{this, Integer.valueOf(i)});
            }
            this.currentIndex = i;
            return this;
        }

        public MediaViewerBuilder bizType(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (MediaViewerBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel$a;", new Object[]{this, str});
            }
            this.bizType = str;
            return this;
        }

        /**
         * Each call makes a new model. For example, with three media items and currentIndex 2, the
         * result has currentImageIndex 2, the builder's bizType, and one post with the builder's
         * media list, naviTitle and current index 2; currentPostIndex stays 0, so getCurrentPost
         * returns that post.
         */
        public MediaViewerModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (MediaViewerModel) ipChange.ipc$dispatch("a.()Lcom/taobao/android/community/biz/imageviewer/data/MediaViewerModel;", new Object[]{this});
            }
            MediaViewerModel mediaViewerModel = new MediaViewerModel();
            // Written straight to the field instead of through setCurrentImageIndex, so an active
            // hook does not intercept this write; setBizType on the next line does pass through
            // the hook.
            mediaViewerModel.currentImageIndex = this.currentIndex;
            mediaViewerModel.setBizType(this.bizType);
            // Only the post list is filled on the content. Icon URLs, placeholder, colours and ext
            // stay null, and the model's namespace, instanceId and boolean flags keep their
            // defaults.
            MediaViewerContentModel mediaViewerContentModel = new MediaViewerContentModel();
            MediaPostModel mediaPostModel = new MediaPostModel();
            mediaPostModel.setMediaList(this.mediaList);
            mediaPostModel.setNaviTitle(this.naviTitle);
            mediaPostModel.setCurrentIndex(this.currentIndex);
            // A raw ArrayList holding the single post, which lines up with the default
            // currentPostIndex of 0.
            ArrayList posts = new ArrayList();
            posts.add(mediaPostModel);
            mediaViewerContentModel.setPosts(posts);
            mediaViewerModel.setContent(mediaViewerContentModel);
            return mediaViewerModel;
        }
    }
}
