/*
 * Maps each action name a web page can send to the JsBridgeHandler that carries it out, and
 * resolves an incoming name to its constant. Four names share the FeedRemoveJsHandler type, each
 * with its own instance.
 */
package com.taobao.homeai.jsbridge.sync;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.CommentJsHandler;
import app.media.FeedRemoveJsHandler;
import app.media.FollowJsHandler;
import app.media.JsBridgeHandler;
import app.media.GroupJoinJsHandler;
import app.media.LikeJsHandler;

/**
 * jsBridge的执行体
 */
public enum ActionEnum {

    DISLIKEUSER("disLikeUser", new FeedRemoveJsHandler()),
    DISLIKECONTENT("disLikeContent", new FeedRemoveJsHandler()),
    REPORT("report", new FeedRemoveJsHandler()),
    DELETE("deletePost", new FeedRemoveJsHandler()),
    LIKE("like", new LikeJsHandler()),
    COMMENT("comment", new CommentJsHandler()),
    JOINGROUP("joinGroup", new GroupJoinJsHandler()),
    FOLLOWUSER("followUser", new FollowJsHandler());

    /**
     * When set, getAction, getOperator and getActionEnum forward to its ipc$dispatch instead of
     * reading the fields.
     */
    public static transient volatile IpChange $ipChange;

    private String action;
    /**
     * Created once per constant when the enum is initialized, so every getOperator call on the
     * same constant returns the same handler object.
     */
    private JsBridgeHandler operator;

    ActionEnum(String action, JsBridgeHandler operator) {
        this.action = action;
        this.operator = operator;
    }

    public String getAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[]{this});
        }
        return action;
    }

    public JsBridgeHandler getOperator() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JsBridgeHandler) ipChange.ipc$dispatch("getOperator.()Ltb/dpv;", new Object[]{this});
        }
        return operator;
    }

    public static ActionEnum getActionEnum(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ActionEnum) ipChange.ipc$dispatch("getActionEnum.(Ljava/lang/String;)Lcom/taobao/homeai/jsbridge/sync/ActionEnum;", new Object[]{action});
        }
        // Linear scan in declaration order with a case-insensitive match, so "LIKE" and "like"
        // both give LIKE. A null or unknown name matches nothing and yields null, which callers
        // must check.
        for (ActionEnum e : values()) {
            if (e.action.equalsIgnoreCase(action)) {
                return e;
            }
        }
        return null;
    }

    /**
     * No name is handled here, so every call throws InstantReloadException with the name and its
     * hash code.
     */
    public static Object ipc$super(ActionEnum actionEnum, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/jsbridge/sync/ActionEnum"));
    }
}
