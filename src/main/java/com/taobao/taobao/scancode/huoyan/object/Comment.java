/*
 * Holds one review entry as seven string fields (good and bad remarks, summary, score, nickname,
 * time, source), with a getter and a setter for each, and is Serializable so it can be carried
 * inside a CommentCard list. Each accessor first reads the static $ipChange hook. When the hook
 * holds an IpChange, the call goes to ipc$dispatch with a method signature string and an argument
 * array whose first element is this, and the field is neither read nor written. Only when the hook
 * is null does the accessor touch the field.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Comment implements Serializable {
    /**
     * Shared by every instance. It is volatile so that a hook installed on one thread is seen by
     * accessors running on others. The transient mark changes nothing, because static fields are
     * never part of serialized form.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fixed stream version: changing it makes data serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2289289166345664812L;

    private String good;
    private String bad;
    private String summary;
    /**
     * The score is kept as text, so no numeric range is checked here; callers that need a number
     * must parse it and handle null.
     */
    private String score;
    private String nickname;
    /**
     * The time is a plain string, and this class enforces no format on it.
     */
    private String time;
    private String source;

    public String getGood() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this one test both checks that a hook is installed and
        // guards the cast, and the local copy keeps the volatile field to a single read.
        if (ipChange instanceof IpChange) {
            // The signature string must match this method's name and descriptor exactly, because
            // the dispatcher receives only this text to tell the accessors apart.
            return (String) ipChange.ipc$dispatch("getGood.()Ljava/lang/String;", new Object[]{this});
        }
        return good;
    }

    public void setGood(String good) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGood.(Ljava/lang/String;)V", new Object[]{this, good});
        } else {
            this.good = good;
        }
    }

    public String getBad() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBad.()Ljava/lang/String;", new Object[]{this});
        }
        return bad;
    }

    public void setBad(String bad) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBad.(Ljava/lang/String;)V", new Object[]{this, bad});
        } else {
            this.bad = bad;
        }
    }

    public String getSummary() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this});
        }
        return summary;
    }

    public void setSummary(String summary) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this, summary});
        } else {
            this.summary = summary;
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

    public String getNickname() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNickname.()Ljava/lang/String;", new Object[]{this});
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNickname.(Ljava/lang/String;)V", new Object[]{this, nickname});
        } else {
            this.nickname = nickname;
        }
    }

    public String getTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTime.()Ljava/lang/String;", new Object[]{this});
        }
        return time;
    }

    public void setTime(String time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTime.(Ljava/lang/String;)V", new Object[]{this, time});
        } else {
            this.time = time;
        }
    }

    public String getSource() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSource.()Ljava/lang/String;", new Object[]{this});
        }
        return source;
    }

    public void setSource(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSource.(Ljava/lang/String;)V", new Object[]{this, source});
        } else {
            this.source = source;
        }
    }
}
