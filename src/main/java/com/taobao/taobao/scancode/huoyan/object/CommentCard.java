/*
 * Groups a list of Comment entries with a title, an overall score and a count, as a BaseCard
 * subtype. Its accessors use the same $ipChange forwarding as Comment and fall back to the fields
 * when no hook is set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CommentCard extends BaseCard {
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = 8647868613110646744L;

    private String title;
    /**
     * Score and count are strings, so count is not tied to commentList.size(); nothing in this
     * class keeps them in step.
     */
    private String score;
    private String count;

    /**
     * The list reference is stored and returned as is, so callers share one mutable list with this
     * card; it stays null until setCommentList is called.
     */
    private List<Comment> commentList;

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getScore() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getScore.()Ljava/lang/String;", new Object[]{this});
        }
        return score;
    }

    public void setScore(String score) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setScore.(Ljava/lang/String;)V", new Object[]{this, score});
        } else {
            this.score = score;
        }
    }

    public String getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCount.()Ljava/lang/String;", new Object[]{this});
        }
        return count;
    }

    public void setCount(String count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCount.(Ljava/lang/String;)V", new Object[]{this, count});
        } else {
            this.count = count;
        }
    }

    public List<Comment> getCommentList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The raw List returned by ipc$dispatch is cast without checking its elements, so a
            // wrong element type only fails later, when an element is read as a Comment.
            return (List) ipChange.ipc$dispatch("getCommentList.()Ljava/util/List;", new Object[]{this});
        }
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCommentList.(Ljava/util/List;)V", new Object[]{this, commentList});
        } else {
            this.commentList = commentList;
        }
    }

    /**
     * Matches no method name, so every call throws InstantReloadException, with a message carrying
     * the given name, its hashCode and this class path. A null name throws NullPointerException at
     * the first hashCode call instead.
     */
    public static Object ipc$super(CommentCard card, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taobao/scancode/huoyan/object/CommentCard"));
    }
}
