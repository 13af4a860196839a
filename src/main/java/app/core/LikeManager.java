/*
 * Updates the caller's LikeRequest at once and syncs the server later. toggleLike records the
 * wanted value in a LikeState per key and posts a message 500 ms ahead on a main-looper handler.
 * MessageHandler2 turns that message into requestLike, which calls DoLikeService only when the
 * wanted and server values differ and no call is in flight. The response callback stores the
 * server's value and, if the user toggled since, posts another delayed message, so toggles and
 * responses settle through the same loop.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.like.request.DoLikeService;

import java.util.HashMap;

import app.media.ResultCallback2;

/**
 * Like Manager
 */
public class LikeManager {

    public static transient volatile IpChange $ipChange;




    private static LikeManager instance;
    /**
     * Holds one LikeState per key from keyOf; an entry is added on the first toggle for a key and
     * nothing here removes it.
     */
    private HashMap<String, LikeState> likes = new HashMap<>();
    /**
     * Bound to the main looper, so handleMessage and the requestLike it triggers run on the main
     * thread.
     */
    private MessageHandler2 handler = new MessageHandler2(Looper.getMainLooper());

    private LikeManager() {
    }

    public static LikeManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (LikeManager)ipChange.ipc$dispatch("a.()Ltb/atx;", new Object[0]);
        }
        if(instance == null){
            instance = new LikeManager();
        }
        return instance;
    }

    public LikeRequest toggleLike(LikeRequest like) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (LikeRequest)ipChange.ipc$dispatch("a.(Ltb/atw;)Ltb/atw;", new Object[]{this, like});
        }
        if(like == null){
            return null;
        }
        // The local count moves by one in the same direction as liked before any server call. For
        // example, liked false with count 9 becomes liked true with count 10.
        like.liked = !like.liked;
        if(like.liked){
            like.count++;
        }else{
            like.count--;
        }

        // With params {resourceId=42}, keyOf gives "resourceName-42", so toggles for the same
        // resourceId share one LikeState.
        String key = keyOf(like.params);
        LikeState likeState = likes.get(key);
        if(likeState != null){
            likeState.liked = like.liked;
            // Removing the pending what-0 message before posting a new one debounces taps. Handler
            // matches obj by identity, so the stored likeState.key instance is used rather than
            // the freshly built key. Two taps within 500 ms flip liked back, and the one remaining
            // message then finds liked equal to likedOnServer and sends nothing.
            handler.removeMessages(0, likeState.key);
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = likeState.key;
            handler.sendMessageDelayed(msg, 500);
        }else{
            likeState = new LikeState();
            likeState.key = key;
            likeState.liked = like.liked;
            // A new entry assumes the server holds the opposite of the value just chosen, so a
            // single tap leads to a request.
            likeState.likedOnServer = !like.liked;
            likeState.params = like.params;
            likes.put(key, likeState);

            Message msg2 = handler.obtainMessage();
            msg2.what = 0;
            msg2.obj = likeState.key;
            handler.sendMessageDelayed(msg2, 500);
        }
        return like;
    }

    private String keyOf(final HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String)ipChange.ipc$dispatch("a.(Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{this, params});
        }
        return joinKey("resourceName", params.get("resourceId"));
    }

    private String joinKey(String key, String key2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, key2});
        }
        return key + "-" + key2;
    }

    /**
     * Three guards run in order: a missing state, nothing to change, or a call already in flight
     * each return without calling the service. The flag set next blocks overlapping calls until
     * parseResponse clears it.
     */
    private void requestLike(final LikeState likeState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Ltb/atv;)V", new Object[]{this, likeState});
            return;
        }
        if(likeState == null) return;
        if(likeState.likedOnServer == likeState.liked) return;
        if(likeState.requesting) return;

        likeState.requesting = true;
        final String currentKey = likeState.key;
        DoLikeService.doLike(likeState.params, new ResultCallback2() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object jsonObject) {
                // Success takes the server's isLiked as truth, like an error response.
                parseResponse((JSONObject) jsonObject);
            }

            @Override
            public void onError(Object jsonObject) {
                parseResponse((JSONObject) jsonObject);
            }

            public void parseResponse(JSONObject response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, response});
                    return;
                }
                // requesting is cleared before the response is inspected, so a null response or
                // one without model still lets a later message send again.
                LikeState value = (LikeState) getLikes(LikeManager.this).get(currentKey);
                if(value != null){
                    value.requesting = false;
                }
                if(response != null){
                    JSONObject model = response.getJSONObject("model");
                    if(model != null){
                        boolean isLiked = model.getBoolean("isLiked");
                        if(value != null){
                            value.likedOnServer = isLiked;
                            // A mismatch means liked changed while the call was in flight, and a
                            // message that fired meanwhile would have stopped at the requesting
                            // guard. Another message is therefore posted to send the newer value.
                            if(isLiked != value.liked){
                                Message msg = getHandler(LikeManager.this).obtainMessage();
                                msg.what = 0;
                                msg.obj = value.key;
                                getHandler(LikeManager.this).sendMessageDelayed(msg, 500);
                            }
                        }
                    }
                }
            }

            public void clearRequesting(JSONObject response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, response});
                    return;
                }
                LikeState value = (LikeState) getLikes(LikeManager.this).get(currentKey);
                if(value != null){
                    value.requesting = false;
                }
            }
        });
    }

    /**
     * Acts only on what 0 with a String obj. A key with no entry reaches requestLike as null and
     * is ignored there.
     */
    public class MessageHandler2 extends Handler {
        public transient volatile IpChange $ipChange;

        public MessageHandler2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null){
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            if(message.what == 0 && message.obj instanceof String){
                LikeState value = (LikeState) getLikes(LikeManager.this).get(message.obj);
                requestLikeFor(LikeManager.this, value);
            }
        }
    }

    /**
     * These static accessors let the anonymous callback and MessageHandler2 reach the private
     * likes map, the handler and requestLike.
     */
    public static HashMap getLikes(LikeManager likeManager) {
        return likeManager.likes;
    }

    public static void requestLikeFor(LikeManager likeManager, LikeState request) {
        likeManager.requestLike(request);
    }

    public static MessageHandler2 getHandler(LikeManager likeManager) {
        return likeManager.handler;
    }
}
