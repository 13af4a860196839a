/*
 * Manages likes and unlikes on content or comments and keeps a shared like state per target in
 * StateHub. Public entry points map the target type through InteractionTypeConfig, hand a Runnable
 * to runWithLoginCheck, and publish the resulting state with postLikeEvent under the "like" key
 * and a cell key joined from type value and id. subscribeLike registers listeners on that same
 * key. In addLikeAndIncrement and removeLikeAndDecrement the Runnable reaches sendAddLike or
 * sendRemoveLike through static bridge methods, which call LikeServiceApi on the inherited
 * mRequestService. Like counts travel as strings, and the empty string means the count is unknown.
 */
package com.fenrinex.homeai.interaction.component.like;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractionTypeConfig;
import com.fenrinex.homeai.interaction.component.like.service.LikeService;
import com.fenrinex.homeai.interaction.component.like.service.LikeServiceApi;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.homeai.utils.BizKeyUtils;

import java.util.HashMap;

import app.media.BaseRequestManager;
import app.media.RequestService;
import app.media.ResultCallback2;
import app.media.StateHub;
import app.media.StateUpdateListener;

public class LikeRequestManager extends BaseRequestManager {
    /**
     * Target type names for content and comments, which LikeJsBridge selects from page types "1"
     * and "2".
     */
    final public static String TYPE_CONTENT = "CppContent";
    final public static String TYPE_COMMENT = "CommunityComment";
    /**
     * Marks an unknown count, so the increment and decrement steps skip it and it is published as
     * is.
     */
    final public static String EMPTY_LIKE_COUNT = "";
    /**
     * When non-null, each method forwards its call through ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the LikeService singleton typed as LikeServiceApi.
     */
    public LikeServiceApi getService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((LikeServiceApi) ipChange.ipc$dispatch("a.()Lcom/fenrinex/homeai/interaction/component/like/service/a;", new Object[]{this}));
        }
        return LikeService.getInstance();
    }

    /**
     * Gives the base class the same LikeService singleton as its RequestService.
     */
    @Override
    public RequestService getRequestService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((RequestService) ipChange.ipc$dispatch("getRequestService.()Ltb/bel;", new Object[]{this}));
        }
        return getService();
    }

    /**
     * Static bridge that lets the anonymous Runnable in addLikeAndIncrement reach the private
     * sendAddLike on the given manager.
     */
    public static void addLikeFromRunnable(LikeRequestManager likeRequestManager, String targetId, String targetType, HashMap configParams, ResultCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/fenrinex/homeai/interaction/component/like/a;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{likeRequestManager, targetId, targetType, configParams, callback});
        } else {
            likeRequestManager.sendAddLike(targetId, targetType, configParams, callback);
        }
    }

    /**
     * Static bridge that lets the anonymous Runnable in removeLikeAndDecrement reach the private
     * sendRemoveLike.
     */
    public static void removeLikeFromRunnable(LikeRequestManager likeRequestManager, String targetId, String targetType, HashMap configParams, ResultCallback2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/fenrinex/homeai/interaction/component/like/a;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{likeRequestManager, targetId, targetType, configParams, callback});
        } else {
            likeRequestManager.sendRemoveLike(targetId, targetType, configParams, callback);
        }
    }

    /**
     * The Context goes straight to the base class; LikeJsBridge passes null here.
     */
    public LikeRequestManager(Context mContext) {
        super(mContext);
    }

    /**
     * Likes a target with no known count by delegating with EMPTY_LIKE_COUNT, so the published
     * likeCount is the empty string.
     */
    public void addLike2(String targetId, String targetType, HashMap<String, String> requestConfig, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, requestConfig, callback});
        } else {
            addLikeWithCount(targetId, targetType, EMPTY_LIKE_COUNT, requestConfig, callback);
        }
    }

    /**
     * Publishes a liked state with count l unchanged; the raw targetType goes to postLikeEvent,
     * which maps it itself.
     */
    public void addLikeWithCount(final String targetId, final String targetType, String l, final HashMap<String, String> configParams, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, l, configParams, callback});
            return;
        }
        InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.LIKE, targetType);
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
            }
        });
        // The event is posted once runWithLoginCheck returns, whether or not the Runnable has run.
        postLikeEvent(targetId, targetType, l, true);
    }

    /**
     * Likes a target and publishes the count raised by one, while the Runnable sends the request
     * with the mapped type value.
     */
    public void addLikeAndIncrement(final String targetId, String targetType, String l, final HashMap<String, String> configParams, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, l, configParams, callback});
            return;
        }
        // Mapped once and captured as final so the Runnable sends the mapped type to the service.
        final String typeValue = InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.LIKE, targetType);
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Runs only when runWithLoginCheck invokes it; the static bridge is needed because
                // sendAddLike is private to the outer class.
                LikeRequestManager.addLikeFromRunnable(LikeRequestManager.this, targetId, typeValue, configParams, callback);
            }
        });
        try {
            // Example: "7" becomes "8"; "" stays empty; "abc" or null throws, is caught, and l is
            // posted unchanged; "2147483647" wraps to "-2147483648".
            if (!EMPTY_LIKE_COUNT.equalsIgnoreCase(l)) {
                l = Integer.parseInt(l) + 1 + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted with the new count without waiting for the request to finish or succeed, so
        // listeners see the update at once.
        postLikeEvent(targetId, targetType, l, true);
    }

    /**
     * Casts the inherited mRequestService to LikeServiceApi; a service of another type would throw
     * ClassCastException here.
     */
    private void sendAddLike(String targetId, String targetType, HashMap<String, String> configParams, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, configParams, callback});
            return;
        }
        ((LikeServiceApi) this.mRequestService).addLike(targetId, targetType, configParams, callback);
    }

    /**
     * Delegates to removeLike2 with EMPTY_LIKE_COUNT, so it publishes an unliked state with an
     * empty count.
     */
    public void addLikeRequest(String targetId, String targetType, HashMap<String, String> requestConfig, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, requestConfig, callback});
            return;
        }
        removeLike2(targetId, targetType, EMPTY_LIKE_COUNT, requestConfig, callback);
    }

    /**
     * Publishes an unliked state with count l exactly as given.
     */
    public void removeLike2(final String targetId, String targetType, String l, final HashMap<String, String> configParams, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, l, configParams, callback});
            return;
        }
        final String s = InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.LIKE, targetType);
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
            }
        });
        // Here the already mapped value is passed, and postLikeEvent looks it up in
        // InteractionTypeConfig once more.
        postLikeEvent(targetId, s, l, false);
    }

    /**
     * Unlikes a target and publishes the count lowered by one, while the Runnable sends the
     * removal with the mapped type value.
     */
    public void removeLikeAndDecrement(final String targetId, String targetType, String l, final HashMap<String, String> configParams, final ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, l, configParams, callback});
            return;
        }
        final String typeValue = InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.LIKE, targetType);
        runWithLoginCheck(new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Same bridge pattern as the add path, reaching the private sendRemoveLike.
                LikeRequestManager.removeLikeFromRunnable(LikeRequestManager.this, targetId, typeValue, configParams, callback);
            }
        });
        try {
            if (!EMPTY_LIKE_COUNT.equalsIgnoreCase(l)) {
                // Example: "7" becomes "6"; "0" becomes "-1" as there is no lower bound; "" stays
                // empty; unparsable text or null is caught and l is posted unchanged.
                l = Integer.parseInt(l) - 1 + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        postLikeEvent(targetId, typeValue, l, false);
    }

    /**
     * Casts mRequestService to LikeServiceApi, exactly like sendAddLike.
     */
    private void sendRemoveLike(String targetId, String targetType, HashMap<String, String> configParams, ResultCallback2<ApiResponse2<ResponseData>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ltb/bni;)V", new Object[]{this, targetId, targetType, configParams, callback});
            return;
        }
        ((LikeServiceApi) this.mRequestService).removeLike(targetId, targetType, configParams, callback);
    }

    /**
     * Builds the published state from id, mapped type, isLiked as the text "true" or "false", and
     * the count string, and stores it in StateHub under "like" and the joinKey cell key.
     * subscribeLike computes the same key, so publisher and listener must use the same targetType
     * and targetId.
     */
    public static void postLikeEvent(String targetId, String targetType, String likeCount, boolean isLiked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{targetId, targetType, likeCount, new Boolean(isLiked)});
            return;
        }
        String typeValue = InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.LIKE, targetType);
        String cellType = BizKeyUtils.joinKey(typeValue, targetId);
        JSONObject likeState = new JSONObject();
        likeState.put("id", targetId);
        likeState.put("type", typeValue);
        likeState.put("isLiked", String.valueOf(isLiked));
        likeState.put("likeCount", likeCount);
        StateHub.getInstance().setState("like", cellType, likeState);
    }

    /**
     * Registers listener for one target, with the key built exactly as in postLikeEvent so it
     * receives the states posted for that type and id.
     */
    public static void subscribeLike(String targetId, String targetType, StateUpdateListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ltb/dbx;)V", new Object[]{targetId, targetType, listener});
            return;
        }
        String typeValue = InteractionTypeConfig.getInstance().getTypeValue(targetType, InteractType.LIKE, targetType);
        String cellType = BizKeyUtils.joinKey(typeValue, targetId);
        StateHub.getInstance().registerListener("like", cellType, listener);
    }

    /**
     * Has no cases, so every call throws InstantReloadException with the method name, its hash
     * code and the path string given here.
     */
    public static Object ipc$super(LikeRequestManager obj, String method, Object... data) throws InstantReloadException {
        switch (method) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, method.hashCode(), "com/fenrinex/homeai/interaction/component/like/a"));
        }
    }
}
