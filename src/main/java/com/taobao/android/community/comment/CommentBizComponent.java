/*
 * Keeps one comment-input controller per Activity and connects its reply dialog to the comment
 * request service. The static getInstance creates the controller on first use, and the constructor
 * loads a JSON style asset that configures both the dialog and the CommentService API. The show
 * overloads optionally require login, reset or keep the draft depending on the parent and target
 * ids, then display the dialog. When the user sends, onSend and sendComment add text, mentions,
 * images, emoji and a unique key to the shared request map, log tracking events, and issue the
 * request. The outcome is posted on the event bus and passed to the registered callback.
 */
package com.taobao.android.community.comment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.f;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.community.comment.emoji.EmojiBean;
import com.taobao.android.community.comment.emoji.EmojiUtils;
import com.taobao.android.community.comment.event.CommentEventCodes;
import com.taobao.android.community.comment.img.CommentImg;
import com.taobao.android.community.comment.img.CommentImgResult;
import com.taobao.android.community.comment.request.CommentService;
import com.taobao.android.community.comment.style.CommentReplyStyle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import app.media.ApplicationProvider;
import app.media.CommentErrorToast;
import app.media.ICompleteCallback;
import app.media.IntObjectEvent;
import app.media.ResultCallback2;
import app.media.Services2;

@Keep
public class CommentBizComponent implements CommentReplyComponent.CommentSendListener, Serializable {

    private static final String CONFIG_PARAM_TEXT = "text";
    private static final String CONFIG_PARAM_PLACE_HOLDER = "placeholder";
    private static final String CONFIG_PARAM_PARENT_ID = "parentId";
    private static final String CONFIG_PARAM_SHOULD_REQUEST = "shouldRequest";
    private static final String PARAM_TEXT = "text";
    private static final String CONFIG_PARAM_TYPE_AT = "at";
    private static final String CONFIG_PARAM_TARGET_ID = "targetId";
    /**
     * Keyed weakly by Activity, so an entry can be dropped once its Activity is no longer strongly
     * reachable; release removes the entry explicitly.
     */
    private static WeakHashMap<Context, CommentBizComponent> commentBizComponentHashMap = new WeakHashMap<>();
    private CommentReplyComponent commentReplyComponent;
    private boolean shouldRequest = true;
    /**
     * The map given to show is stored here by reference, so later writes of text, at, uniqueKey,
     * image and emoji go into the caller's own map.
     */
    private HashMap requestParam = new HashMap();
    private String mParentId = null;
    private String mTargetId = null;
    /**
     * Read only once, during construction, so changing it later through setStyleConfigAssetPath
     * has no effect on an instance that already exists.
     */
    private String styleConfigAssetPath = "community/style_comment_reply.json";
    private ResultCallback2<JSONObject> requestCallbackRef;
    /**
     * Snapshot taken by saveLastState, so a caller can learn whether the dialog was visible at a
     * chosen earlier moment.
     */
    private boolean lastIsShowing = false;
    private String pageName = "commentInput";
    private HashMap utExt;

    /**
     * Returns the same instance for the same Context until release removes it; a non-Activity
     * context is rejected with an IllegalArgumentException.
     */
    public static CommentBizComponent getInstance(Context context) {
        if (commentBizComponentHashMap.get(context) == null) {
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
                CommentBizComponent component = new CommentBizComponent(activity);
                commentBizComponentHashMap.put(context, component);
                return component;
            }
            throw new IllegalArgumentException("context must be Activity");
        } else {
            return commentBizComponentHashMap.get(context);
        }
    }

    /**
     * init runs before the back-reference and page name are set, so the style and send listener
     * are already in place when the dialog learns its owner.
     */
    private CommentBizComponent(Context context) {
        commentReplyComponent = new CommentReplyComponent(context);
        init();
        commentReplyComponent.setCommentBizComponent(this);
        commentReplyComponent.setPageName(pageName);
    }


    private void init() {
        commentReplyComponent.setAutoDismiss(true);
        commentReplyComponent.setOnSendListener(this);
        loadLocalStyle();
    }

    public void setCommentFontLimit(int mCommentFontLimit) {
        commentReplyComponent.setCommentFontLimit(mCommentFontLimit);
    }

    /**
     * Joins the asset's lines without separators, parses them as JSON into CommentReplyStyle, and
     * also sets the global CommentService API name and version. Any failure is only printed,
     * leaving the dialog's default style and the service's current API in place.
     */
    private void loadLocalStyle() {
        try {
            InputStream in = ApplicationProvider.getApplication().getAssets().open(styleConfigAssetPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String tempString;
            StringBuffer sb = new StringBuffer();
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            reader.close();
            JSONObject styleJson = JSON.parseObject(sb.toString());
            CommentReplyStyle commentReplyStyle = JSON.toJavaObject(styleJson, CommentReplyStyle.class);
            commentReplyComponent.setCommentReplyStyle(commentReplyStyle);
            CommentService.getInstance().setCommentApi(commentReplyStyle.requestApi, commentReplyStyle.apiVersion);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * show dialog
     *
     * @param context          context
     * @param requestParam     request param e.g:{"parentId":"xxx123456xxx"}
     * @param shouldAutoDimiss whether the dialog dismisses itself
     */
    public void show(@NonNull Context context, @NonNull HashMap requestParam, boolean shouldAutoDimiss, String pageName,HashMap extMap) {
        // An empty page name keeps the previous value, which starts as "commentInput" and appears
        // in the SendComment and publish click events.
        if (!TextUtils.isEmpty(pageName)) {
            this.pageName = pageName;
        }
        // A null map keeps the previously set extras instead of clearing them.
        if (extMap != null){
            this.utExt = extMap;
        }
        this.show(context, requestParam, shouldAutoDimiss);
    }

    public void show(@NonNull Context context, @NonNull HashMap requestParam, boolean shouldAutoDimiss, String pageName) {
        if (!TextUtils.isEmpty(pageName)) {
            this.pageName = pageName;
        }
        this.show(context, requestParam, shouldAutoDimiss);
    }

    public String getPageName() {
        return pageName;
    }

    public void setRequestParam(HashMap requestParam) {
        this.requestParam = requestParam;
    }

    public void setUtExtra(HashMap extra){
        this.utExt = extra;
    }

    /**
     * Reuses whatever map the last show or setRequestParam stored, and always turns on
     * auto-dismiss.
     */
    public void show(Context context) {
        this.show(context, requestParam, true);
    }

    /**
     * show dialog
     *
     * @param context          context
     * @param requestParam     request param e.g:{"parentId":"xxx123456xxx"}
     * @param shouldAutoDimiss whether the dialog dismisses itself
     */
    public void show(@NonNull Context context, @NonNull HashMap requestParam, boolean shouldAutoDimiss) {
        try {
            // Only when mode bit 1 is set and there is neither a user id nor a login session,
            // login is started and show runs again from its completion callback with the same
            // arguments.
            if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId()) && (CommentStore.mode & 1) != 0 && !Services2.getSystemEnv().isLogin()) {
                Services2.getSystemEnv().login(new ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        show(context, requestParam, shouldAutoDimiss);
                    }
                });
                return;
            }
            this.requestParam = requestParam;
            // A missing key becomes the string "null" through String.valueOf. For example, showing
            // with parentId "A" after nothing sets mParentId to "A" and resets the draft; showing
            // "A" again keeps the draft; switching to "B" resets it. A change of target only
            // resets when a target was already recorded.
            if (this.requestParam.containsKey(CONFIG_PARAM_PARENT_ID) || this.requestParam.containsKey(CONFIG_PARAM_TARGET_ID)) {
                String nowParentId = String.valueOf(requestParam.get(CONFIG_PARAM_PARENT_ID));
                String nowTargetId = String.valueOf(requestParam.get(CONFIG_PARAM_TARGET_ID));
                if ((nowParentId != null && !nowParentId.equals(mParentId)) || (nowTargetId != null && mTargetId != null && !nowTargetId.equals(mTargetId))) {
                    getCommentReplyComponent().reset();
                }
                mTargetId = nowTargetId;
                mParentId = nowParentId;
            }
            // A non-String text value causes a ClassCastException that is caught below, so the
            // dialog is not shown.
            if (this.requestParam.containsKey(CONFIG_PARAM_TEXT) && !TextUtils.isEmpty((String) requestParam.get(CONFIG_PARAM_TEXT))) {
                getCommentReplyComponent().setText((String) requestParam.get(CONFIG_PARAM_TEXT));
            }
            // The hint is cleared when no placeholder is given, so a hint from an earlier show
            // does not carry over.
            if (this.requestParam.containsKey(CONFIG_PARAM_PLACE_HOLDER)) {
                getCommentReplyComponent().setHint((String) requestParam.get(CONFIG_PARAM_PLACE_HOLDER));
            } else {
                getCommentReplyComponent().setHint("");
            }
            if (this.requestParam.containsKey(CONFIG_PARAM_SHOULD_REQUEST)) {
                setShouldRequest(Boolean.parseBoolean(String.valueOf(requestParam.get(CONFIG_PARAM_SHOULD_REQUEST))));
            }
            commentReplyComponent.setAutoDismiss(shouldAutoDimiss);
            // The biz callback sees the configured component just before it is displayed.
            CommentStore.getBizCallback().onComponentReady(commentReplyComponent);
            commentReplyComponent.show(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onResume() {
        if (commentReplyComponent != null) {
            commentReplyComponent.onResume();
        }
    }

    /**
     * show dialog
     *
     * @param view         other component's anchor view
     * @param requestParam request param e.g:{"parentId":"xxx123456xxx"}
     */
    public void show(@NonNull View view, @NonNull HashMap requestParam, boolean shouldAutoDimiss) {
        try {
            this.show(view.getContext(), requestParam, shouldAutoDimiss);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setRequestCallback(ResultCallback2<JSONObject> callback) {
        this.requestCallbackRef = callback;
    }

    public void setShouldRequest(boolean shouldRequest) {
        this.shouldRequest = shouldRequest;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        if (commentReplyComponent != null) {
            commentReplyComponent.setAutoDismiss(autoDismiss);
        }
    }

    public void setStyleConfigAssetPath(String assetPath) {
        this.styleConfigAssetPath = assetPath;
    }

    public boolean isShowing() {
        if (commentReplyComponent != null) {
            return commentReplyComponent.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (commentReplyComponent != null) {
            commentReplyComponent.dismiss();
        }
    }

    public void reset() {
        if (commentReplyComponent != null) {
            commentReplyComponent.reset();
        }
    }

    public CommentReplyComponent getCommentReplyComponent() {
        return commentReplyComponent;
    }

    public void setOnDismissListener(CommentReplyComponent.CommentDismissListener onDismissListener) {
        if (commentReplyComponent != null) {
            commentReplyComponent.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Only when mode bit 2 is set and there is no user id or login session, sending waits for
     * login and then retries with the same data.
     */
    @Override
    public void onSend(AitData data) {

        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId()) && (CommentStore.mode & 2) != 0 && !Services2.getSystemEnv().isLogin()) {
            Services2.getSystemEnv().login(new ICompleteCallback() {
                @Override
                public void onComplete() {
                    onSend(data);
                }
            });
            return;
        }

        // The tracking event sits in its own try, so a tracking failure never blocks the send; the
        // request map is serialized as the "info" field.
        try {
            try {
                HashMap<String, String> eventArgs = new HashMap<>();
                eventArgs.put("text", data.content);
                JSONObject objInfo = new JSONObject(requestParam);
                eventArgs.put("info", objInfo.toJSONString());
                Services2.getTracker().trackEvent("Page_PublishComment", "CommentSend", eventArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            JSONArray jsonArray;
            requestParam.put("text", data.content);
            // The "at" key is added only when mentions exist, and later tracking reports
            // hasAT/atUser from whether that key is present.
            if (data != null && data.aitItemList.size() > 0) {
                jsonArray = createAtRequestParam(data);
                requestParam.put("at", jsonArray);
            }
            sendComment(requestParam);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Wraps each mentioned user as {"type":"at","data":{"displayName":...,"encryptUserId":...}},
     * keeping the order of aitItemList.
     */
    private JSONArray createAtRequestParam(AitData data) {
        JSONArray jsonArray;
        jsonArray = new JSONArray();
        for (AitData.AitItem aitItem : data.aitItemList) {
            JSONObject atJsonObj = new JSONObject();
            atJsonObj.put("displayName", aitItem.userName);
            atJsonObj.put("encryptUserId", aitItem.userId);
            JSONObject param = new JSONObject();
            param.put("data", atJsonObj);
            param.put("type", CONFIG_PARAM_TYPE_AT);
            jsonArray.add(param);
        }
        return jsonArray;
    }

    /**
     * Requests proceed through optional image collection, emoji extraction and tracking before the
     * network call. The dialog is dismissed at the end, both after a send and after a caught
     * failure. The two early returns leave it open.
     */
    public void sendComment(HashMap requestParam) {

        CommentImgResult result = null;
        try {
            // The current time in milliseconds gives each attempt a fresh uniqueKey, including a
            // retry of the same text.
            requestParam.put("uniqueKey", String.valueOf(System.currentTimeMillis()));

            final String inputText = commentReplyComponent.getText();

            // With requests turned off, only the dialog's current text is handed to the callback
            // as {"content":...}, and no tracking or network call happens.
            if (!shouldRequest) {
                JSONObject resultDict = new JSONObject();
                resultDict.put("content", inputText);
                if (requestCallbackRef != null) {
                    requestCallbackRef.onSuccess(resultDict);
                }
                return;
            }

            // The delegate may return null, meaning no images. A result with enablePublish false
            // cancels the send and keeps the dialog open.
            if (CommentStore.getBizListener() != null) {
                result = CommentStore.getBizListener().collectImages(commentReplyComponent.getImgView(), this);
            }

            if (result != null && !result.enablePublish) {
                return;
            }


            if (result != null) {
                try {
                    JSONArray array = new JSONArray();
                    // Null images are skipped; each other image becomes
                    // {"type":"pic","data":<image as JSON>}.
                    for (CommentImg img : result.commentImgList) {
                        if (img != null) {
                            JSONObject obj = new JSONObject();
                            obj.put("data", JSON.toJSON(img));
                            obj.put("type", "pic");
                            array.add(obj);
                        }
                    }
                    requestParam.put("image", array);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The text is read from the stored field map, not the parameter; both are the same map
            // when the call comes from onSend.
            String text = (String) this.requestParam.get(PARAM_TEXT);
            if (!TextUtils.isEmpty(text)) {
                List<EmojiBean> emojiBeanList = EmojiUtils.parseEmojis(text);
                // The "emoji" key is written only when at least one emoji is found; each entry
                // carries id, displayName and url under "data".
                if (!emojiBeanList.isEmpty()){
                    try{
                        JSONArray array = new JSONArray();
                        for (EmojiBean bean : emojiBeanList){
                            if (bean != null){
                                JSONObject obj = new JSONObject();
                                JSONObject emo = new JSONObject();
                                emo.put("id",bean.id);
                                emo.put("displayName",bean.displayName);
                                emo.put("url",bean.url);
                                obj.put("data",emo);
                                obj.put("type","emoji");
                                array.add(obj);
                            }
                        }
                        requestParam.put("emoji",array);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            CommentService commentService = (new CommentService.Builder()).setRequestParams(requestParam).setCallback(new ResultCallback2<JSONObject>() {
                @Override
                public void onSuccess(JSONObject t) {
                    // On success the raw response is posted first and the commenter nick is added
                    // after, so bus listeners may see the response before that change.
                    JSONObject resultDict = new JSONObject();

                    IntObjectEvent jsEvent = new IntObjectEvent(CommentEventCodes.firstCode, t);
                    EventBusRegistry.getBusFor(ApplicationProvider.getApplication()).post(jsEvent);
                    processosResult(t);
                    // The combined result holds the typed content, commitResult "true" and the
                    // server response, and the draft is reset only when a callback is registered.
                    if (requestCallbackRef != null) {
                        resultDict.put("content", inputText);
                        resultDict.put("commitResult", String.valueOf(true));
                        resultDict.put("resultDict", t);
                        requestCallbackRef.onSuccess(resultDict);
                        reset();
                    }
                }


                @Override
                public void onError(JSONObject t) {

                    IntObjectEvent jsEvent = new IntObjectEvent(CommentEventCodes.firstCode, t);
                    EventBusRegistry.getBusFor(ApplicationProvider.getApplication()).post(jsEvent);

                    // The error toast appears only when a callback is registered; the bus event is
                    // posted either way.
                    if (requestCallbackRef != null) {
                        CommentErrorToast.showCommentError(t);
                        requestCallbackRef.onError(t);
                    }
                }
            }).build();

            // "image" is "true" whenever the delegate returned any result, even one with no
            // images.
            HashMap ut1 = new HashMap();
            ut1.put("type", requestParam.get("targetType"));
            ut1.put("content_id", requestParam.get("targetId"));
            ut1.put("image", result == null ? "false" : "true");
            ut1.put("atUser", "" + requestParam.containsKey("at"));
            Services2.getTracker().trackClick(pageName, "SendComment", ut1);

            HashMap ut = new HashMap();
            ut.put("hasPic", result != null ? "true" : "false");
            ut.put("hasAT", "" + requestParam.containsKey("at"));
            // Extras from show or setUtExtra are merged last, so their keys override hasPic and
            // hasAT.
            if (this.utExt != null && !this.utExt.isEmpty()){
                ut.putAll(this.utExt);
            }
            Services2.getTracker().trackClick(pageName, "publish", ut);

            commentService.sendComment();
        } catch (Throwable t) {
            if (requestCallbackRef != null) {
                CommentErrorToast.showCommentError(new JSONObject());
                requestCallbackRef.onError(new JSONObject());
            }
            t.printStackTrace();
        }
        commentReplyComponent.dismiss();
    }

    /**
     * Writes the signed-in user's nick into data.model of the response, changing the same object
     * the callback later receives. A response without that path throws, and the exception is only
     * printed.
     */
    private void processosResult(JSONObject result) {
        try {
            if (!TextUtils.isEmpty(Services2.getSystemEnv().getUserNick())){
                result.getJSONObject("data").getJSONObject("model").put("commenterNick",Services2.getSystemEnv().getUserNick());
            }else {
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveLastState(){
        this.lastIsShowing = commentReplyComponent.isShowing();
    }

    public boolean getLastState(){
        return lastIsShowing;
    }

    public HashMap getRequestParam() {
        return requestParam;
    }

    public void onSendClick() {
        this.getCommentReplyComponent().onSendClick();
    }

    /**
     * Drops the callback, releases and nulls the reply component, and removes the map entry, so
     * the next getInstance for this Activity builds a new instance. Methods that check the
     * component for null become no-ops here, while getters and show still reach the nulled field.
     */
    public void release(Context context) {
        try {
            requestCallbackRef = null;
            commentReplyComponent.release(context);
            commentReplyComponent = null;
            commentBizComponentHashMap.remove(context);
        } catch (Exception ignore) {

        }
    }

    public String getTargetId() {
        return mTargetId;
    }

  /**
   * show calls onComponentReady on CommentStore.getBizCallback() each time, right before the
   * dialog appears.
   */
  public interface ReplyComponentListener {

        public void onComponentReady(CommentReplyComponent replyComponent);
    }
    /**
     * Callbacks for when the input view is attached and when its height changes.
     */
    public interface InputStateListener {
        public void onViewAttached(View inputView);

        public void onHeightChanged(int height);
    }

    /**
     * sendComment calls collectImages with the dialog's image view; openPublish is also given a JS
     * bridge callback and an InputStateListener.
     */
    public interface CommentSendDelegate {
        public CommentImgResult collectImages(View imgView, CommentBizComponent component);

        public void openPublish(Context context, CommentBizComponent component, View imgView, f jsCallback, InputStateListener listener);
    }
}
