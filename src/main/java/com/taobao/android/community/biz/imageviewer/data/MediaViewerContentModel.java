/*
 * Holds the content the media viewer shows: a list of posts, strings for the left, right and
 * comment icons, the comment placeholder, the normal and selected vote icons and text colours, and
 * a free-form ext map. Every accessor first reads the static $ipChange hook. When the hook is
 * non-null, the call goes to ipc$dispatch with a fixed signature key and an argument array that
 * starts with this, and the field is not touched. Otherwise getters return the field and setters
 * overwrite it, keeping the caller's object rather than a copy. MediaViewerModel's builder creates
 * one of these and sets only the post list, so every other field stays null.
 */
package com.taobao.android.community.biz.imageviewer.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MediaViewerContentModel implements Serializable {
    /**
     * Static, so one hook serves every instance; static fields are never written during
     * serialization, so a deserialized object sees whatever value the class holds at that moment.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * MediaViewerModel.getCurrentPost indexes this list with its currentPostIndex; a null list or
     * a too-short one makes that method return null instead of throwing.
     */
    private List<MediaPostModel> posts;
    private String leftIconUrl;
    private String rightIconUrl;
    private String commentPlaceholder;
    private String commentIconUrl;
    private String voteNormalIconUrl;
    private String voteSelectedIconUrl;
    /**
     * Kept as raw strings; nothing in this class parses or checks them as colours, so a bad value
     * surfaces only where it is finally used.
     */
    private String voteNormalTextColor;
    private String voteSelectedTextColor;
    /**
     * Open key/value map that no code here reads; it stays null until setExt is called.
     */
    private HashMap<String, Object> ext;

    public List<MediaPostModel> getPosts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook's result is cast to List without a check and returned in place of posts; if
            // the hook returns another type, a ClassCastException is thrown here.
            return (List) ipChange.ipc$dispatch("getPosts.()Ljava/util/List;", new Object[]{this});
        }
        return this.posts;
    }

    public void setPosts(List<MediaPostModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPosts.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // getPosts and through MediaViewerModel.getCurrentPost.
        this.posts = list;
    }

    public String getLeftIconUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLeftIconUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.leftIconUrl;
    }

    public void setLeftIconUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLeftIconUrl.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.leftIconUrl = str;
    }

    public String getRightIconUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRightIconUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.rightIconUrl;
    }

    public void setRightIconUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRightIconUrl.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.rightIconUrl = str;
    }

    public String getCommentPlaceholder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCommentPlaceholder.()Ljava/lang/String;", new Object[]{this});
        }
        return this.commentPlaceholder;
    }

    public void setCommentPlaceholder(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCommentPlaceholder.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.commentPlaceholder = str;
    }

    public String getCommentIconUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCommentIconUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.commentIconUrl;
    }

    public void setCommentIconUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCommentIconUrl.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        // Like the other string setters, this takes null without complaint, and the getter then
        // returns null.
        this.commentIconUrl = str;
    }

    public String getVoteNormalIconUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVoteNormalIconUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.voteNormalIconUrl;
    }

    public void setVoteNormalIconUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVoteNormalIconUrl.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.voteNormalIconUrl = str;
    }

    public String getVoteSelectedIconUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVoteSelectedIconUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.voteSelectedIconUrl;
    }

    public void setVoteSelectedIconUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVoteSelectedIconUrl.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.voteSelectedIconUrl = str;
    }

    public String getVoteNormalTextColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVoteNormalTextColor.()Ljava/lang/String;", new Object[]{this});
        }
        return this.voteNormalTextColor;
    }

    public void setVoteNormalTextColor(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVoteNormalTextColor.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.voteNormalTextColor = str;
    }

    public String getVoteSelectedTextColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVoteSelectedTextColor.()Ljava/lang/String;", new Object[]{this});
        }
        return this.voteSelectedTextColor;
    }

    public void setVoteSelectedTextColor(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVoteSelectedTextColor.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        this.voteSelectedTextColor = str;
    }

    public HashMap<String, Object> getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("getExt.()Ljava/util/HashMap;", new Object[]{this});
        }
        return this.ext;
    }

    public void setExt(HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExt.(Ljava/util/HashMap;)V", new Object[]{this, hashMap});
            return;
        }
        // Keeps the caller's map by reference; entries added to it afterwards are visible through
        // getExt.
        this.ext = hashMap;
    }
}
