/*
 * Handles a favorite toggle event on the detail page. After checking the event and the login
 * session, it adds or removes the item in the collection service, using a key made from the
 * config's name and value. It reports the outcome with a toast and, on success only, with a
 * CollectionParam posted on the activity's event bus. handleEvent returns SUCCESS as soon as the
 * call has started, so the result of the collection call arrives only through the callbacks.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.android.community.collection.service.CollectionData;
import com.taobao.android.community.collection.service.CollectionOperations;
import com.taobao.android.community.collection.service.CollectionService;
import com.taobao.android.community.collection.service.CollectionUtils;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.sdk.event.params.CollectionParams;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.HomeToast;

import java.io.Serializable;

import app.media.CollectionParam;
import app.media.ConfigParam;
import app.media.ResultCallback2;

/**
 *  事件订阅中心
 */
public class DoFavSubscriber implements Subscriber2,Serializable {

    public static final String TAG = "DoFavSubscriber";
    public static final String ADD_COLLECT_SUCCESS = "恭喜，宝贝收藏成功！";
    public static final String REMOVE_COLLECT_SUCCESS = "取消宝贝收藏成功";
    /**
     * Shown when an error response is null or has an empty retMsg.
     */
    public static final String UNKNOW_ERR = "小二很忙，系统很累，请稍后重试";
    public static final String NET_ERROR = "亲，您的手机网络不太顺畅喔~";

    /**
     * The activity is both the toast context and the key that picks the event bus for result
     * events.
     */
    public DetailCoreActivity mActivity;
    private CollectionOperations mCollectionService;


    public DoFavSubscriber(@NonNull DetailCoreActivity context) {
        mActivity = context;
        // The collection service is obtained once from its singleton and reused for every event.
        mCollectionService = CollectionService.getInstance();
    }

    @Override
    public EventResult handleEvent(com.taobao.android.trade.event.Event event) {
        // Any event that is not a ConfigParam throws ClassCastException here.
        ConfigParam configParam = (ConfigParam) event;

        // Both failure returns post nothing.
        if (configParam == null) {
            return EventResult.FAILURE;
        }

        // Without a valid session, the login flow starts with flag true and the event fails. This
        // handler does not repeat the toggle after login.
        if (!IHomeLogin.getInstance().isSessionValid()) {
            IHomeLogin.getInstance().loginWithFlag(true);
            return EventResult.FAILURE;
        }

        ConfigParam.ConfigValue configValue = configParam.config;
        // The key joins config name and value through CollectionUtils.concatKey. It is sent with
        // collection type "item" in both add and remove.
        String collectionKey = CollectionUtils.concatKey(configValue.name, configValue.value);

        // enabled true adds the favorite and false removes it.
        if (configValue.enabled) {
            addFav(configValue, collectionKey);
        } else {
            delFav(configValue, collectionKey);
        }

        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        // Events reach this subscriber on the main thread.
        return ThreadMode.MainThread;
    }


    private void addFav(@NonNull ConfigParam.ConfigValue configValue,@NonNull String collectionValue) {

        // The third argument is passed as null for both add and remove.
        mCollectionService.addCollection("item", collectionValue, null,
                new ResultCallback2() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((ApiResponse2<CollectionData>) data);

                    }

                    @Override
                    public void onError(Object data) {
                        handleError((ApiResponse2<CollectionData>) data);
                    }

                    public void handleSuccess(@NonNull ApiResponse2<CollectionData> result) {

                        HomeToast.makeText(mActivity, ADD_COLLECT_SUCCESS).show();
                        // DONE is posted only after a successful add. On error only a toast is
                        // shown and no event is posted.
                        EventCenter.getBusFor(mActivity).post(new CollectionParam(CollectionParams.DONE));

                    }

                    public void handleError(@NonNull ApiResponse2<CollectionData> errResult) {

                        // errResult can be null here despite the annotation, so the null check
                        // guards the retMsg read before falling back to UNKNOW_ERR.
                        if (errResult != null && !TextUtils.isEmpty(errResult.retMsg)) {
                            HomeToast.makeText(mActivity, errResult.retMsg).show();
                        } else {
                            HomeToast.makeText(mActivity, UNKNOW_ERR).show();
                        }
                    }
                });
    }

    private void delFav(@NonNull ConfigParam.ConfigValue configValue,@NonNull String collectionValue) {


        // Mirrors addFav but removes the item and posts NORMAL on success.
        mCollectionService.removeCollection("item", collectionValue, null,
                new ResultCallback2() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((ApiResponse2<CollectionData>) data);

                    }

                    @Override
                    public void onError(Object data) {
                        handleError((ApiResponse2<CollectionData>) data);
                    }

                    public void handleSuccess(@NonNull ApiResponse2<CollectionData> result) {

                        HomeToast.makeText(mActivity, REMOVE_COLLECT_SUCCESS).show();
                        EventCenter.getBusFor(mActivity).post(new CollectionParam(CollectionParams.NORMAL));
                    }

                    public void handleError(@NonNull ApiResponse2<CollectionData> result) {

                        // Same fallback as in addFav: the server message if present, otherwise
                        // UNKNOW_ERR.
                        if (result != null && !TextUtils.isEmpty(result.retMsg)) {
                            HomeToast.makeText(mActivity, result.retMsg).show();
                        } else {
                            HomeToast.makeText(mActivity, UNKNOW_ERR).show();
                        }
                    }

                });
    }
}
