package com.taobao.homeai.homepage.feedback.ihome;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.homepage.feedback.network.PreferenceFeedbackSender;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.Liquid;

public class IHomeFeedbackPresenter extends BasePresenter2<IHomeFeedbackPresenter.FeedbackView> {
    /**
     * Full sorted label list from the last successful query; null until then, so dislikeItem and
     * cancelDislike expect the data to be loaded.
     */
    private List<LogicItem> allItems;
    private List<LogicItem> likeItems;
    private List<LogicItem> dislikeItems;
    /**
     * Sorted copies taken once after loading; isLikeUnchanged and isDislikeUnchanged compare
     * against them.
     */
    private List<LogicItem> initialLikes;
    private List<LogicItem> initialDislikes;
    /**
     * When true, every loaded label starts unliked and submitFeedback always sends.
     */
    private boolean resetLikeStatus = false;

    /**
     * Holds a replay of a success callback that arrived while the view was still entering.
     */
    private Runnable pendingAction = null;

    public void setResetLikeStatus(boolean resetLikeStatus) {
        this.resetLikeStatus = resetLikeStatus;
    }

    public IHomeFeedbackPresenter() {
        dislikeItems = new ArrayList<>();
        likeItems = new ArrayList<>();
    }

    /**
     * Without a user id, loading waits for login: success triggers requestPortrait, and the other
     * callback ends the screen through unChangeFinish.
     */
    public void onStart() {
        if (TextUtils.isEmpty(IHomeLogin.getInstance().getUserId())) {
            Liquid.requireInstance().getService(LoginCallbackManager.class).setLoginCallbacks(new Runnable() {
                @Override
                public void run() {
                    requestPortrait();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().unChangeFinish();
                    }
                }
            });
        } else {
            requestPortrait();
        }
    }

    public void requestPortrait(){
        if (getView() != null){
            getView().showLoadingView();
        }
        MtopRequester sender = new MtopRequester("2019092501", new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean fromCache) {
                String logInfo = "onMtopSuccess: " + response;
                if (getView() == null){
                    return;
                }
                // The same callback arguments are captured so runPendingAction can later redo the
                // whole rendering.
                if (getView().pendingEnter()){
                    pendingAction = new Runnable() {
                        @Override
                        public void run() {
                            onRequestSuccess(request, response ,fromCache);
                        }
                    };
                    return;
                }
                if (!TextUtils.isEmpty(response)){
                    JSONArray array = JSONObject.parseObject(response).getJSONArray("data");
                    allItems = JSONObject.parseArray(array.toJSONString(), LogicItem.class);
                    // Sorting first fixes the display order and matches the order used by the
                    // snapshots below.
                    Collections.sort(allItems);
                    //点赞状态重置
                    if (resetLikeStatus) {
                        for (LogicItem item : allItems) {
                            item.likeStatus = 0;
                        }
                    }
                    boolean isLeft = true;
                    int normalCountIndex = 0;
                    for (int i = 0; i < allItems.size(); i++) {

                        logInfo = "onMtopSuccess: " + allItems.get(i).score;

                        // likeStatus 2 goes to the negative area; 1 is shown normally and also
                        // counted as liked. Anything else is only shown normally.
                        if (allItems.get(i).likeStatus == 2) {
                            if (dislikeItems.size() == 0) {
                                getView().showNegativeContainer();
                            }
                            dislikeItems.add(allItems.get(i));
                            getView().createNegativeItem(allItems.get(i));
                            getView().addNegativeItem(allItems.get(i));
                        } else {
                            // Normal items alternate sides and get staggered delays; for three
                            // normal items this gives left/0, right/100, left/200.
                            getView().createNormalItem(allItems.get(i), isLeft, normalCountIndex * 100);
                            isLeft = !isLeft;
                            normalCountIndex++;
                            if (allItems.get(i).likeStatus == 1) {
                                likeItems.add(allItems.get(i));
                            }
                        }
                    }
                    // With 5 normal items the two calls use delays 300 and 900.
                    getView().appendForceToCenter(10,normalCountIndex*60);
                    getView().appendForceToCenter(5,normalCountIndex*60+600);
                    // When every label is disliked, the normal area is empty.
                    if (dislikeItems.size() == allItems.size()){
                        getView().showEmptyView();
                    }
                    getView().hideNetworkErrorView();
                    getView().showTips();
                    getView().hideLoadingView();
                    String log = "onMtopSuccess: item size is : " + allItems.size();
                    Collections.sort(likeItems);
                    Collections.sort(dislikeItems);
                    // Copies are taken after sorting so the unchanged checks compare lists in the
                    // same order.
                    initialLikes = new ArrayList<>(likeItems);
                    initialDislikes = new ArrayList<>(dislikeItems);
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String response, boolean fromCache) {
                if (getView() != null){
                    getView().hideLoadingView();
                    getView().showNetworkErrorView();
                }
            }
        },NagativeFeedback);
        HashMap map = new HashMap();
        map.put("serviceCode","user_portrait_query");
        sender.setRetryEnabled(true);
        sender.sendWithFlag(map,false);
    }

    public void submitFeedback(){
        if (getView() != null){
            getView().showSubmitLoadingView();
        }

        //未重置点赞状态，且赞和踩都没有改动时，不提交直接结束
        if (!resetLikeStatus && (isLikeUnchanged() && isDislikeUnchanged())){
            getView().unChangeFinish();
            return;
        }

        PreferenceFeedbackSender sender = new PreferenceFeedbackSender(new MtopRequestCallback() {
            @Override
            public void onRequestSuccess(BaseMtopRequest request, String response, boolean fromCache) {
                String logInfo = "onMtopSuccess: " + response;
                if (getView() != null) {
                    getView().hideSubmitLoadingView();
                    getView().showToastAndFinish();
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest request, String response, boolean fromCache) {
                String logInfo = "onMtopFail: "+ response;
                if (getView() != null){
                    getView().hideSubmitLoadingView();
                    getView().showToast("请求失败，请重试");
                }
            }
        },  SubmitFeedback);
        sender.submitPreference(likeItems,dislikeItems);

        // Labels are joined with a trailing comma each, so labels a and b become "a,b,".
        Map<String,String> trackingMap = new HashMap<>();
        String likeArgs = "";
        if (likeItems != null) {
            for (LogicItem item : likeItems) {
                likeArgs += item.labelName;
                likeArgs += ",";
            }
            trackingMap.put("like",likeArgs);
        }
        String disLikeArgs = "";
        if (dislikeItems != null) {
            for (LogicItem item : dislikeItems) {
                disLikeArgs += item.labelName;
                disLikeArgs += ",";
            }
            trackingMap.put("dislike",disLikeArgs);
        }
        trackingMap.put("like",likeArgs);
        TrackingUtils.trackClickEvent("Page_iHomeAPP_UserPortrait","submit",trackingMap);
    }

    /**
     * Moving a label to the negative area also drops it from the likes. Membership uses
     * LogicItem.equals. The dislike list only grows while a view is attached.
     */
    public void dislikeItem(LogicItem item){
        if (!dislikeItems.contains(item)) {
            if (getView() != null){
                if (dislikeItems.size() == 0) {
                    getView().showNegativeContainer();
                }
                dislikeItems.add(item);
                getView().addNegativeItem(item);
                if (dislikeItems.size() == allItems.size()) {
                    getView().showEmptyView();
                }
            }
        }
        if (likeItems.contains(item)) {
            likeItems.remove(item);
        }
    }

    public void cancelDislike(LogicItem item){
        if (dislikeItems.contains(item)) {
            if (getView() != null){
                // This is checked before the removal, because the empty view was shown exactly
                // when both sizes were equal.
                if (dislikeItems.size() == allItems.size()) {
                    getView().hideEmptyView();
                }
                dislikeItems.remove(item);
                getView().cancelNegativeItem(item);
                // The container hides once the last negative item leaves. A cancelled dislike is
                // not restored as a like.
                if (dislikeItems.size() == 0){
                    getView().hideNegativeContainer();
                }
            }
        }
    }

    public void likeItem(LogicItem item){
        if (!likeItems.contains(item)){
            likeItems.add(item);
        }
    }

    public void cancelLike(LogicItem item){
        if (likeItems.contains(item)) {
            likeItems.remove(item);
        }
    }

    public  boolean isLikeUnchanged() {
        if (likeItems == null || initialLikes == null) {
            return false;
        }
        // Sorting in place makes the result independent of the order of the user's taps.
        // List.equals then compares element by element.
        Collections.sort(likeItems);
        return initialLikes.equals(likeItems);
    }


    public  boolean isDislikeUnchanged() {
        if (dislikeItems == null || initialDislikes == null) {
            return false;
        }
        Collections.sort(dislikeItems);
        return initialDislikes.equals(dislikeItems);
    }

    /**
     * Call this once the view has finished entering. The action runs once and is then cleared.
     */
    public void runPendingAction(){
        if (pendingAction != null){
            pendingAction.run();
            pendingAction = null;
        }
    }

    private static final String SubmitFeedback = "homeCommitFeedback";
    private static final String NagativeFeedback = "nagativeFeedback";

    /**
     * Rendering and navigation callbacks the presenter drives; pendingEnter gates whether loaded
     * data may be drawn yet.
     */
    public interface FeedbackView extends BaseView2 {
        void createNormalItem(LogicItem item, boolean isLeft, int delay);
        void createNegativeItem(LogicItem item);

        void showToast(String msg);
        void showToastAndFinish();
        void showNegativeContainer();
        void hideNegativeContainer();

        void addNegativeItem(LogicItem item);
        void cancelNegativeItem(LogicItem item);

        void showEmptyView();
        void hideEmptyView();

        void showLoadingView();
        void hideLoadingView();

        void showSubmitLoadingView();
        void hideSubmitLoadingView();

        void showNetworkErrorView();
        void hideNetworkErrorView();
        boolean pendingEnter();

        void unChangeFinish();

        void appendForceToCenter(int record, int delay);
        void showTips();
    }
}
