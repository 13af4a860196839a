/*
 * Holds four text values (rank, experience, score and description) as a serializable bean that
 * BaseResult carries in its alter field, so it travels with every result built on BaseResult. Each
 * accessor first reads the shared static $ipChange. When a dispatcher is installed there, the call
 * goes to its ipc$dispatch with a key made of the method name and its JVM descriptor, plus an
 * argument array whose first entry is this, and the field is neither read nor written. With no
 * dispatcher, the accessors get or set the field directly with no checks, so null is stored and
 * returned as is.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Alter implements Serializable {

    /**
     * Shared by all instances and volatile, so a dispatcher installed by one thread is seen by
     * accessors on every other thread; being static, it is never written out when an instance is
     * serialized.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed stream version; if the writer's and reader's values differ, deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8472924565871036991L;
    private String            rank;
    private String            experience;
    private String            score;
    private String            description;

    /**
     * @return the rank
     */
    public String getRank() {
        // Copying the volatile field into a local once means the null test and the dispatch use
        // the same reference, even if another thread replaces the dispatcher in between.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatcher's reply is cast to String, so a reply of any other type throws
            // ClassCastException here instead of falling back to the field.
            return (String) change.ipc$dispatch("getRank.()Ljava/lang/String;", new Object[] { this });
        }
        return rank;
    }

    /**
     * @param rank the rank to set
     */
    public void setRank(String rank) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // After dispatching, the setter returns at once, so while a dispatcher is installed
            // the field keeps its old value.
            change.ipc$dispatch("setRank.(Ljava/lang/String;)V", new Object[] { this, rank });
            return;
        }
        this.rank = rank;
    }

    /**
     * @return the experience
     */
    public String getExperience() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getExperience.()Ljava/lang/String;", new Object[] { this });
        }
        return experience;
    }

    /**
     * @param experience the experience to set
     */
    public void setExperience(String experience) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setExperience.(Ljava/lang/String;)V", new Object[] { this, experience });
            return;
        }
        this.experience = experience;
    }

    public String getScore() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getScore.()Ljava/lang/String;", new Object[] { this });
        }
        return score;
    }

    /**
     * @param score 此成员变量相应的新值
     */
    public void setScore(String score) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setScore.(Ljava/lang/String;)V", new Object[] { this, score });
            return;
        }
        this.score = score;
    }

    public String getDescription() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getDescription.()Ljava/lang/String;", new Object[] { this });
        }
        return description;
    }

    /**
     * @param description 此成员变量相应的新值
     */
    public void setDescription(String description) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setDescription.(Ljava/lang/String;)V", new Object[] { this, description });
            return;
        }
        this.description = description;
    }

}
