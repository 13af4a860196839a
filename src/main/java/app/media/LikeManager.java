/*
 * Keeps like toggles responsive by changing the caller's LikeRequest at once and sending the
 * change to the server later through DoLikeService. Each resource has one LikeState in likeStates.
 * toggleLike records the latest choice and posts a delayed message to a main-looper handler, which
 * then calls syncLike. syncLike skips a state that already matches the server or has a request in
 * flight. Its callback stores the server's answer and queues another sync if the user changed
 * their mind in the meantime.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.community.like.request.DoLikeService;

import java.util.HashMap;

/**
 * <p>点赞管理器</p>
 */
public class LikeManager {
    private static LikeManager instance;
    /**
     * Map<?, LikeState>
     * 标识 -》 点赞状态
     */
    private HashMap<String, LikeState> likeStates = new HashMap<>();

    /**
     * Bound to the main looper, so every sync message, and so every syncLike call it triggers,
     * runs on the main thread.
     */
    private LikeHandler handler = new LikeHandler(Looper.getMainLooper());

    /**
     * 单例模式
     */
    private LikeManager() {
    }

    /**
     * 单例方法
     */
    public static LikeManager getInstance() {
        if (instance == null) {
            instance = new LikeManager();
        }
        return instance;
    }

    /**
     * 点赞/取消点赞
     * <pre>
     *     触发：先使用最新的点赞状态（点赞/取消点赞）
     *     延时触发 {@link #syncLike}：更新服务器的点赞状态
     * </pre>
     */
    public LikeRequest toggleLike(LikeRequest object) {
        if (object == null) {
            return null;
        }

        // Modify the state.
        object.liked = !object.liked;
        // The count changes before the server answers: liked false with count 10 becomes liked
        // true with count 11.
        if (object.liked) {
            object.count++;
        } else {
            object.count--;
        }
        // 点赞的唯一key
        String key = buildKey(object.params);
        // The key comes from params, so params must be non-null; different LikeRequest objects for
        // the same resource share one LikeState.
        LikeState state = likeStates.get(key);
        if (state != null) {
            state.liked = object.liked;

            // Send message to sync the state.
            // 向当前点赞的状态发送消息，500ms之后执行
            handler.removeMessages(LikeHandler.MSG_SYNC_LIKE, state.key);
            Message msg = handler.obtainMessage();
            msg.what = LikeHandler.MSG_SYNC_LIKE;
            msg.obj = state.key;
            handler.sendMessageDelayed(msg, 500);
        } else {
            state = new LikeState();
            state.key = key;
            state.liked = object.liked;
            // With no earlier record, the server is assumed to hold the state from before this
            // toggle, so syncLike sees a difference and sends it.
            state.serverLiked = !object.liked;
            state.params = object.params;
            likeStates.put(key, state);

            // Send message to sync the state.
            // 向当前点赞的状态发送消息，500ms之后执行
            Message msg = handler.obtainMessage();
            msg.what = LikeHandler.MSG_SYNC_LIKE;
            msg.obj = state.key;
            handler.sendMessageDelayed(msg, 500);
        }

        return object;
    }

    /**
     * build unique key
     */
    private String buildKey(HashMap<String, String> params) {

        // Only resourceId is used: resourceId 123 gives "resourceName-123", and a missing
        // resourceId gives "resourceName-null".
        String stageName = "resourceName";
        String stageId = params.get("resourceId");
        String key = joinKey(stageName, stageId);

        return key;
    }

    private String joinKey(String stageName, String stageId) {
        return stageName + "-" + stageId;
    }

    /**
     * Post like state to server.
     */
    private void syncLike(final LikeState state) {
        if (state == null) {
            return;
        }

        // 最后一次点赞/取消点赞的状态和服务器的状态一致，直接返回
        if (state.serverLiked == state.liked) {
            return;
        }

        // 点赞正在提交服务器
        if (state.requesting) {
            // A message that arrives during a request is dropped here; the callback's comparison
            // with liked picks up any toggle made in the meantime.
            return;
        }

        // 点赞状态变成已请求
        state.requesting = true;

        // Post like state to server.
        // 点赞请求服务器的唯一key
        final String key = state.key;
        // The callback captures the key, not the state object, so it reads whatever record
        // likeStates holds for this resource when the reply arrives.
        DoLikeService.doLike(state.params, new ResultCallback2() {

            @Override
            public void onSuccess(Object object) {
                JSONObject result = (JSONObject) object;

                // update like state
                updateLikeState(result);
            }

            @Override
            public void onError(Object object) {
                JSONObject result = (JSONObject) object;

                // update like state
                updateLikeState(result);
            }

            // Success and error replies are handled alike. requesting is cleared first, so a reply
            // without a model still unblocks later syncs, but it leaves serverLiked unchanged and
            // queues nothing.
            public void updateLikeState(JSONObject result) {
                LikeState state = likeStates.get(key);
                if (state != null) {
                    state.requesting = false;
                }

                if (result == null) {
                    return;
                }

                JSONObject data = result.getJSONObject("model");
                if (data == null) {
                    return;
                }

                // 获取服务器点赞的状态
                boolean isLiked = data.getBoolean("isLiked");
                if (state != null) {
                    state.serverLiked = isLiked;

                    // if different, send message again
                    if (isLiked != state.liked) {
                        // The server disagrees with the latest local choice, for example after an
                        // unlike while the like request was in flight, so another sync is queued
                        // after 500 ms.
                        Message msg = handler.obtainMessage();
                        msg.what = LikeHandler.MSG_SYNC_LIKE;
                        msg.obj = state.key;
                        handler.sendMessageDelayed(msg, 500);
                    }
                }
            }

            public void clearRequesting(JSONObject object) {
                LikeState state = likeStates.get(key);

                // 点赞的状态变成请求完成
                if (state != null) {
                    state.requesting = false;
                }
            }
        });
    }

    // inner class
    public class LikeHandler extends Handler {

        public static final int MSG_SYNC_LIKE = 0;

        public LikeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A key with no record gives a null state, which syncLike ignores.
            if (msg.what == MSG_SYNC_LIKE && msg.obj instanceof String) {
                LikeState state = likeStates.get(msg.obj);
                syncLike(state);
            }
        }
    }
}
