/*
 * Holds one post as shown in a media viewer: its position in a sequence, its identity and text,
 * counters, a like flag, a click URL, tags, the media items and a free-form extension map. Apart
 * from isSingleMedia, which derives a flag from the media list, every method only reads or
 * replaces a field. Each method first checks the static $ipChange hook and, when it is set,
 * returns whatever the hook yields instead of touching the field.
 */
package com.taobao.android.community.biz.imageviewer.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.biz.imageviewer.view.Tag;
import com.taobao.android.community.imageviewer.data.MediaModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding or
 * changing members changes that value and stops older serialized forms from being read back.
 */
public class MediaPostModel implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * No setter checks that currentIndex stays below totalNum, or that totalNum matches the size
     * of mediaList; the three values are stored independently.
     */
    private int currentIndex;
    private int totalNum;
    private String postId;
    private String postDate;
    private String postTitle;
    private String postContent;
    private String naviTitle;
    private int commentNum;
    private boolean like;
    private int voteNum;
    private String clickUrl;
    /**
     * Java serialization of this object also writes these collections and their elements, so they
     * must be serializable too. ext holds values typed Object, so anything put there must be
     * serializable as well.
     */
    private List<Tag> postTags;
    private List<MediaModel> mediaList;
    private HashMap<String,Object> ext;


    /**
     * Treats a missing list as one item: null gives true and one element gives true, while an
     * empty list gives false, as does a list of three.
     */
    public boolean isSingleMedia(){
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Boolean) ipChange$$.ipc$dispatch("isSingleMedia.()Z", new Object[]{this})).booleanValue();
        }


        // The null check comes first, so size() is never called on a null list.
        return mediaList == null || mediaList.size() == 1;
    }


    /**
     * Hook results are unboxed through Number or Boolean casts, so a hook must return a matching
     * box or the cast throws ClassCastException.
     */
    public int getCurrentIndex() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getCurrentIndex.()I", new Object[]{this})).intValue();
        }


        return currentIndex;
    }

    /**
     * Stores the value as given, including negative values or values past the end of the media
     * list.
     */
    public void setCurrentIndex(int currentIndex) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setCurrentIndex.(I)V", new Object[]{this, new Integer(currentIndex)});
            return;
        }


        this.currentIndex = currentIndex;
    }

    public int getTotalNum() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getTotalNum.()I", new Object[]{this})).intValue();
        }


        return totalNum;
    }

    /**
     * totalNum is independent of mediaList, so setting it changes neither the list nor what
     * isSingleMedia reports.
     */
    public void setTotalNum(int totalNum) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setTotalNum.(I)V", new Object[]{this, new Integer(totalNum)});
            return;
        }
        this.totalNum = totalNum;
    }

    public String getPostId() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getPostId.()Ljava/lang/String;", new Object[]{this});
        }


        return postId;
    }

    /**
     * postId and the other text fields accept null and are stored without trimming or validation.
     */
    public void setPostId(String postId) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setPostId.(Ljava/lang/String;)V", new Object[]{this, postId});
            return;
        }
        this.postId = postId;
    }

    public String getPostDate() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getPostDate.()Ljava/lang/String;", new Object[]{this});
        }

        return postDate;
    }

    public void setPostDate(String postDate) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setPostDate.(Ljava/lang/String;)V", new Object[]{this, postDate});
            return;
        }

        this.postDate = postDate;
    }

    public String getPostTitle() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getPostTitle.()Ljava/lang/String;", new Object[]{this});
        }

        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setPostTitle.(Ljava/lang/String;)V", new Object[]{this, postTitle});
            return;
        }

        this.postTitle = postTitle;
    }

    public String getPostContent() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getPostContent.()Ljava/lang/String;", new Object[]{this});
        }

        return postContent;
    }

    public void setPostContent(String postContent) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setPostContent.(Ljava/lang/String;)V", new Object[]{this, postContent});
            return;
        }

        this.postContent = postContent;
    }

    public int getCommentNum() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getCommentNum.()I", new Object[]{this})).intValue();
        }

        return commentNum;
    }

    /**
     * Counters accept any int, including negatives; no arithmetic is done on them here.
     */
    public void setCommentNum(int commentNum) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setCommentNum.(I)V", new Object[]{this, new Integer(commentNum)});
            return;
        }

        this.commentNum = commentNum;
    }

    public boolean isLike() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Boolean) ipChange$$.ipc$dispatch("isLike.()Z", new Object[]{this})).booleanValue();
        }

        return like;
    }

    /**
     * On the hook path the flag is boxed with new Boolean, as the int setters box with new
     * Integer, so it fits the Object[] argument array.
     */
    public void setLike(boolean like) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setLike.(Z)V", new Object[]{this, new Boolean(like)});
            return;
        }

        this.like = like;
    }

    public int getVoteNum() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Number) ipChange$$.ipc$dispatch("getVoteNum.()I", new Object[]{this})).intValue();
        }

        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setVoteNum.(I)V", new Object[]{this, new Integer(voteNum)});
            return;
        }

        this.voteNum = voteNum;
    }

    /**
     * clickUrl is only stored and returned; this class neither parses nor opens it.
     */
    public String getClickUrl() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getClickUrl.()Ljava/lang/String;", new Object[]{this});
        }

        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setClickUrl.(Ljava/lang/String;)V", new Object[]{this, clickUrl});
            return;
        }

        this.clickUrl = clickUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this model and
     * by later calls.
     */
    public List<Tag> getPostTags() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (List<Tag>) ipChange$$.ipc$dispatch("getPostTags.()Ljava/util/List;", new Object[]{this});
        }


        return postTags;
    }

    /**
     * Keeps the caller's reference rather than a copy; null is accepted and stored as is.
     */
    public void setPostTags(List<Tag> postTags) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setPostTags.(Ljava/util/List;)V", new Object[]{this, postTags});
            return;
        }

        this.postTags = postTags;
    }

    public List<MediaModel> getMediaList() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (List<MediaModel>) ipChange$$.ipc$dispatch("getMediaList.()Ljava/util/List;", new Object[]{this});
        }


        return mediaList;
    }

    /**
     * Replacing the list changes what isSingleMedia reports on its next call.
     */
    public void setMediaList(List<MediaModel> mediaList) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setMediaList.(Ljava/util/List;)V", new Object[]{this, mediaList});
            return;
        }

        // Storing null here makes isSingleMedia report true.
        this.mediaList = mediaList;
    }

    /**
     * The map is returned by reference, so entries added through it stay in this model.
     */
    public HashMap<String, Object> getExt() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (HashMap<String,Object>) ipChange$$.ipc$dispatch("getExt.()Ljava/util/HashMap;", new Object[]{this});
        }

        return ext;
    }

    /**
     * The parameter is declared as HashMap rather than Map, so callers must pass that class or a
     * subclass of it.
     */
    public void setExt(HashMap<String, Object> ext) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setExt.(Ljava/util/HashMap;)V", new Object[]{this, ext});
            return;
        }

        this.ext = ext;
    }

    /**
     * naviTitle is kept separate from postTitle, and neither getter falls back to the other when
     * its value is null.
     */
    public String getNaviTitle() {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return (String) ipChange$$.ipc$dispatch("getNaviTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return naviTitle;
    }

    public void setNaviTitle(String naviTitle) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            ipChange$$.ipc$dispatch("setNaviTitle.(Ljava/lang/String;)V", new Object[]{this, naviTitle});
            return;
        }
        this.naviTitle = naviTitle;
    }
}
