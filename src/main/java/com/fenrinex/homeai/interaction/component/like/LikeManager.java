/*
 * Likes and unlikes content or comments optimistically. Each call resolves the target type through
 * InteractConfig and hands the network request to runWithLoginCheck. Without waiting for that
 * request, it adjusts the count and publishes the new state to StateHub under the "like"
 * namespace. The StateHub key joins the resolved type and target id, the same key
 * subscribeLikeState observes, so views update before the server answers. The request itself goes
 * through forwardAddLike or forwardRemoveLike to the private post methods, which call the LikeApi
 * held in mRequestService.
 */
package com.fenrinex.homeai.interaction.component.like;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.statehub.StateHub;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;
import com.fenrinex.homeai.interaction.InteractType;
import com.fenrinex.homeai.interaction.InteractConfig;
import com.fenrinex.homeai.interaction.component.like.service.LikeApi;
import com.fenrinex.homeai.interaction.component.like.service.LikeService;
import com.taobao.homeai.utils.BizKeyUtils;

import java.util.HashMap;

import app.core.BaseInteractManager;
import app.core.RequestService;
import app.core.StateListener;
import app.media.ResultCallback2;

public class LikeManager extends BaseInteractManager {

    public static final String TYPE_CONTENT = "CppContent";
    public static final String TYPE_COMMENT = "CommunityComment";

    /**
     * A sentinel meaning the count is unknown. Arithmetic on the count is skipped, and the
     * sentinel is published as the likeCount.
     */
    public static final String EMPTY_LIKE_COUNT = "";

    public LikeManager(Context context) {
        super(context);
    }

    public LikeApi getLikeService() {
        return LikeService.getInstance();
    }

    @Override
    public RequestService getRequestService() {
        return getLikeService();
    }

    public void addLike2(final String targetId, final String targetType,
                        final HashMap<String, String> extParams,
                        final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        addLikeWithCount(targetId, targetType, EMPTY_LIKE_COUNT, extParams, callback);
    }

    public void addLikeWithCount(final String targetId, final String targetType, String likeCount,
                                 final HashMap<String, String> extParams,
                                 final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        final String mTargetType = InteractConfig.getInstance().resolveValue(targetType, InteractType.LIKE, targetType);
        runWithLoginCheck(new Runnable() {
            @Override
            public void run() {
                forwardAddLike(LikeManager.this, targetId, mTargetType, extParams, callback);
            }
        });
        try {
            // A numeric count is bumped before publishing, so "12" becomes "13". A non-numeric
            // string, or null, makes parseInt throw; the exception is caught and the unchanged
            // value is published.
            if (!EMPTY_LIKE_COUNT.equalsIgnoreCase(likeCount)) {
                int likeCountInt = Integer.parseInt(likeCount) + 1;
                likeCount = String.valueOf(likeCountInt);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // State is published here whether or not the login-checked request has run.
        updateLikeState(targetId, targetType, likeCount, true);
    }

    private void postAddLike(String targetId, String targetType,
                             HashMap<String, String> extParams,
                             ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        ((LikeApi) mRequestService).addLike(targetId, targetType, extParams, callback);
    }

    public void removeLike2(final String targetId, final String targetType,
                           final HashMap<String, String> extParams,
                           final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        removeLikeWithCount(targetId, targetType, EMPTY_LIKE_COUNT, extParams, callback);
    }

    public void removeLikeWithCount(final String targetId, final String targetType, String likeCount,
                                 final HashMap<String, String> extParams,
                                 final ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        final String mTargetType = InteractConfig.getInstance().resolveValue(targetType, InteractType.LIKE, targetType);
        runWithLoginCheck(new Runnable() {
            @Override
            public void run() {
                forwardRemoveLike(LikeManager.this, targetId, mTargetType, extParams, callback);
            }
        });
        try {
            if (!EMPTY_LIKE_COUNT.equalsIgnoreCase(likeCount)) {
                // This mirrors the add path but subtracts, so "12" becomes "11". The value is not
                // clamped, so "0" would publish "-1".
                int likeCountInt = Integer.parseInt(likeCount) - 1;
                likeCount = String.valueOf(likeCountInt);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        updateLikeState(targetId, mTargetType, likeCount, false);
    }

    private void postRemoveLike(String targetId, String targetType,
                                HashMap<String, String> extParams,
                                ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        ((LikeApi) mRequestService).removeLike(targetId, targetType, extParams, callback);
    }

    // publishes the local like state right away, before the request answers
    private void updateLikeState(final String targetId, String targetType, String likeCount, boolean isLiked){
        JSONObject jsonObject = new JSONObject();
        // The type is resolved again here, so the published key uses the resolved form even when
        // the caller passed the raw type.
        targetType = InteractConfig.getInstance().resolveValue(targetType, InteractType.LIKE, targetType);
        jsonObject.put("id",targetId);
        jsonObject.put("type",targetType);
        // isLiked is stored as the string "true" or "false", not as a boolean, so observers must
        // compare strings.
        jsonObject.put("isLiked",String.valueOf(isLiked));
        jsonObject.put("likeCount",likeCount);
        // The key must match the one built in subscribeLikeState, or observers never receive this
        // update.
        StateHub.getInstance().setState("like",BizKeyUtils.joinKey(targetType,targetId),jsonObject);
    }

    public static void subscribeLikeState(String targetId,String targetType, StateListener stateListener){
        // Resolves the type the same way updateLikeState does, so a subscriber registered with a
        // raw type still hears updates published for it.
        String mTargetType = InteractConfig.getInstance().resolveValue(targetType, InteractType.LIKE, targetType);
        StateHub.getInstance().addObserver("like",BizKeyUtils.joinKey(mTargetType,targetId),stateListener);
    }

    /**
     * A static entry that delegates to the given manager's private postAddLike; the Runnable
     * queued by addLikeWithCount calls it.
     */
    public static void forwardAddLike(LikeManager LikeManager, String targetId, String targetType, HashMap<String, String> extParams, ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        LikeManager.postAddLike(targetId, targetType, extParams, callback);
    }

    /**
     * The counterpart of forwardAddLike; it delegates to the given manager's private
     * postRemoveLike.
     */
    public static void forwardRemoveLike(LikeManager LikeManager, String targetId, String targetType, HashMap<String, String> extParams, ResultCallback2<NetworkResponse2<ResponseData>> callback) {
        LikeManager.postRemoveLike(targetId, targetType, extParams, callback);
    }
}
